/*
 * Stand-in for the Alipay SDK's PayTask (billing can't be had here). No Alipay app takes the
 * order, so every payment answers "cancelled by the user" (resultStatus 6001). Only a test may set
 * paid to true, to get the "paid" answer (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call, so run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "cancelled");
        return result;
    }
}
