/*
 * Activity that reuses the Frontia Weixin share activity and adds no behavior of its own.
 */
package com.renrorio.sxgy.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity{
    @Override
    protected boolean handleIntent() {
        // Passes intent handling to the parent and returns its result unchanged.
        return super.handleIntent();
    }
}
