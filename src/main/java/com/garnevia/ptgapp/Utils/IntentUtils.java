/*
 * Builds an intent that opens the phone dialer with the given number filled in but does not place
 * the call.
 */
package com.garnevia.ptgapp.Utils;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
	/**
	 * 启动外应用跳转拨号
	 * @param phoneNumber
	 */
	public static Intent callPhone(String phoneNumber){
		Uri uri = Uri.parse("tel:" + phoneNumber);
		return new Intent(Intent.ACTION_DIAL, uri);
	}
}
