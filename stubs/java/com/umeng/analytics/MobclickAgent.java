/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an analytics service, not rebuilt here):
 * each call only writes a log line.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String user) {
        Log.d(TAG, "sign in " + user);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off");
    }
}
