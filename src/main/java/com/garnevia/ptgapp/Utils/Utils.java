package com.garnevia.ptgapp.Utils;

import android.content.Context;

import org.json.JSONObject;

public class Utils {

    /**
     * The stored user as the server expects it, {"key": ..., "value": ...} (see Des), or null when
     * no user is logged in.
     */
    public static JSONObject getUserName(Context context) {
        String username = (String) SharedPreferencesUtils.getParam(context, "username", "");
        if (StringUtils.TextIsEmpty(username)) {
            return null;
        }
        try {
            String key = Des.MD5("username").substring(0, 8);
            String value = Des.toHexString(Des.encrypt(username, key)).toUpperCase();
            JSONObject user = new JSONObject();
            user.put("key", key);
            user.put("value", value);
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
