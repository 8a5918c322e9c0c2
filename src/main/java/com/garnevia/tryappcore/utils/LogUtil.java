/*
 * Writes verbose log lines under one fixed tag.
 */
package com.garnevia.tryappcore.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "tryappcore";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
