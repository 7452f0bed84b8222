/*
 * Checks InformationSqliteHelper against the SQLite database that Robolectric gives the test
 * application. Each test builds a helper, writes beans with an add method and reads them back with
 * the matching get method. Only the sign of the add results is asserted, not their exact value.
 */
package com.renrorio.sxgy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrorio.sxgy.beans.ClassBeans;
import com.renrorio.sxgy.beans.InformationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The information caches, through the helper as the screens build it.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationSqliteHelperTest {

	/**
	 * Builds a category bean with all three fields set, so the read-back checks can compare each
	 * one.
	 */
	private static ClassBeans category(String id, String name, String count) {
		ClassBeans bean = new ClassBeans();
		bean.setId(id);
		bean.setName(name);
		bean.setCount(count);
		return bean;
	}

	@Test
	public void categoriesReadBackAndASecondSaveReplacesTheFirst() {
		InformationSqliteHelper helper = new InformationSqliteHelper(RuntimeEnvironment.getApplication());
		assertTrue(helper.addInformationClass(Arrays.asList(category("1", "news", "3"),
				category("2", "notices", "4"))) > 0);
		assertEquals(2, helper.getInformationClass().size());

		// A second save of one category leaves exactly that row, so addInformationClass clears
		// earlier categories before inserting rather than appending.
		assertTrue(helper.addInformationClass(Arrays.asList(category("7", "events", "9"))) > 0);
		List<ClassBeans> read = helper.getInformationClass();
		assertEquals(1, read.size());
		assertEquals("7", read.get(0).getId());
		assertEquals("events", read.get(0).getName());
		assertEquals("9", read.get(0).getCount());
	}

	@Test
	public void anEmptyCategoryListReturnsMinusOneAndEmptiesTheTable() {
		InformationSqliteHelper helper = new InformationSqliteHelper(RuntimeEnvironment.getApplication());
		helper.addInformationClass(Arrays.asList(category("1", "news", "3")));
		// An empty list gives -1, yet the category saved just before is gone too, so the clearing
		// happens even when nothing is then inserted.
		assertEquals(-1, helper.addInformationClass(new ArrayList<ClassBeans>()));
		assertTrue(helper.getInformationClass().isEmpty());
	}

	@Test
	public void itemsReadBackWithIsnewThroughItsColumn() {
		InformationSqliteHelper helper = new InformationSqliteHelper(RuntimeEnvironment.getApplication());
		InformationBean item = new InformationBean();
		item.setId("11");
		item.setContent("body");
		item.setTitle("title");
		item.setTime("2026-12-15");
		item.setIsnew("1");
		item.setPath("a.png");
		// Every field is set, so the read-back below proves that each one, isnew included, is
		// stored and returned.
		assertTrue(helper.addInformationList(Arrays.asList(item)) > 0);

		List<InformationBean> read = helper.getInformationList();
		assertEquals(1, read.size());
		assertEquals("11", read.get(0).getId());
		assertEquals("body", read.get(0).getContent());
		assertEquals("title", read.get(0).getTitle());
		assertEquals("2026-12-15", read.get(0).getTime());
		assertEquals("1", read.get(0).getIsnew());
		assertEquals("a.png", read.get(0).getPath());
	}
}
