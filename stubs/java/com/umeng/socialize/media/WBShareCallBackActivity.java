/*
 * Stand-in for the Umeng share SDK's WBShareCallBackActivity, the activity that receives Weibo's
 * share result; with the share stand-in nothing comes back to it, so it is a plain Activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
