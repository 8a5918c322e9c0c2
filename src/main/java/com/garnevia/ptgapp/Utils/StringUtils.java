package com.garnevia.ptgapp.Utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null or "".
     */
    public static boolean TextIsEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits, "1" then 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * The user part of a payment result page's query, "&key=...&value=..." of the stored user,
     * or "" when no user is logged in.
     */
    public static String getPayResult(Context context) {
        JSONObject user = Utils.getUserName(context);
        if (user == null) {
            return "";
        }
        try {
            return "&key=" + user.getString("key") + "&value=" + user.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
