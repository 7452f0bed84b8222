/*
 * Stand-in for the share SDK's WeChat callback activity (a share service, not rebuilt here). It
 * has no screen: it takes the intent WeChat started it with, then finishes.
 */
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

public class FrontiaWeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/**
	 * True when the intent that started this activity carries a share result (extras).
	 */
	protected boolean handleIntent() {
		return getIntent() != null && getIntent().getExtras() != null;
	}
}
