/*
 * Uses the Umeng Weibo share callback activity unchanged, adding nothing.
 */
package com.garnevia.ptgapp;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
