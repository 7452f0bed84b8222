/*
 * Checks that MerchantSqliteHelper caches a merchant list in Robolectric's SQLite database and
 * gives every field back as written, in the order the list was saved.
 */
package com.renrorio.sxgy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrorio.sxgy.beans.MerchantListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MerchantSqliteHelperTest {

	@Test
	public void merchantsReadBackWithIconThroughItsColumn() {
		MerchantSqliteHelper helper = new MerchantSqliteHelper(RuntimeEnvironment.getApplication());
		MerchantListBean merchant = new MerchantListBean();
		merchant.setId("5");
		merchant.setPlatform_id("p1");
		merchant.setBusiness_id("b1");
		merchant.setAddress("1 Main St");
		merchant.setCompany("Acme");
		merchant.setTel("555-01");
		merchant.setIntro("intro");
		merchant.setAdmin("admin");
		merchant.setIcon("icon.png");
		// A second merchant with only id and tel set, both with leading zeros, shows that these
		// come back as text rather than numbers; its other fields stay null.
		MerchantListBean zeros = new MerchantListBean();
		zeros.setId("007");
		zeros.setTel("05718888");
		assertTrue(helper.addMerchantList(Arrays.asList(merchant, zeros)) > 0);

		List<MerchantListBean> read = helper.getMerchantList();
		assertEquals(2, read.size());
		// The merchant saved second is read back second, so getMerchantList keeps the saved order
		// here.
		assertEquals("007", read.get(1).getId());
		assertEquals("05718888", read.get(1).getTel());
		MerchantListBean back = read.get(0);
		assertEquals("5", back.getId());
		assertEquals("p1", back.getPlatform_id());
		assertEquals("b1", back.getBusiness_id());
		assertEquals("1 Main St", back.getAddress());
		assertEquals("Acme", back.getCompany());
		assertEquals("555-01", back.getTel());
		assertEquals("intro", back.getIntro());
		assertEquals("admin", back.getAdmin());
		// icon must come back through its own column like the fields above it.
		assertEquals("icon.png", back.getIcon());
	}
}
