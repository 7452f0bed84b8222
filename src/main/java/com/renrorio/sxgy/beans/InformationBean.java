/*
 * Carries one information item's id, content, title, time, isnew flag and path as strings; each
 * setter stores its value as given and each getter returns it unchanged.
 */
package com.renrorio.sxgy.beans;

/**
 * An information item, as cached by InformationSqliteHelper.
 */
public class InformationBean {

	private String id;
	private String content;
	private String title;
	private String time;
	/**
	 * Kept as text like every field; InformationSqliteHelperTest stores "1" here and expects the
	 * same string back.
	 */
	private String isnew;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIsnew() {
		return isnew;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
