/*
 * Carries one category's id, name and count, all kept as strings with plain getters and setters;
 * nothing is checked or converted, so a null stays null.
 */
package com.renrorio.sxgy.beans;

/**
 * An information category, as cached by InformationSqliteHelper.
 */
public class ClassBeans {

	private String id;
	private String name;
	private String count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
