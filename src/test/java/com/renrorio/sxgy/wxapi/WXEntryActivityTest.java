/*
 * Checks that WXEntryActivity can be reached the way WeChat reaches it. An explicit intent naming
 * the package and class resolves through the manifest to an exported activity. Once created with a
 * result extra, the activity reports the intent as handled and is finishing.
 */
package com.renrorio.sxgy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of this code: WeChat, after a share, starts WXEntryActivity by its name with the
 * result in the intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void weChatStartsItWithAResultAndItFinishes() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent();
		intent.setClassName("com.renrorio.sxgy", "com.renrorio.sxgy.wxapi.WXEntryActivity");
		ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
		assertEquals(WXEntryActivity.class.getName(), info.name);
		// Exported is required because the starting app is another package; Android refuses such a
		// start otherwise.
		assertTrue(info.exported);
		intent.putExtra("errCode", 0);

		// create() runs onCreate; handleIntent is then called directly, and an intent holding
		// errCode gives true.
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent)
				.create().get();

		assertTrue(activity.handleIntent());
		assertTrue(activity.isFinishing());
		System.out.println("WXEntryActivity resolved from the manifest (exported), started with a"
				+ " result, handled it and finished");
	}
}
