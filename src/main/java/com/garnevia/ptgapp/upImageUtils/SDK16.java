/*
 * Wraps View.postOnAnimation, which needs API 16; TargetApi only silences the lint check, so
 * callers must gate the call on the version.
 */
package com.garnevia.ptgapp.upImageUtils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * android 4.1 以及以上版本, 向View添加postOnAnimation方法.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
