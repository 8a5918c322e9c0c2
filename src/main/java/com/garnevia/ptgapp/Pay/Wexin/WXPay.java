/*
 * Wraps the WeChat open SDK for payments as one process-wide instance. init must run once, with
 * any Context and the WeChat app id, before getInstance returns non-null. doPay checks that WeChat
 * is installed, copies seven fields of the server's JSON into a PayReq and sends it. Within this
 * class the callback is only ever told of errors; onSuccess and onCancel are never called here.
 */
package com.garnevia.ptgapp.Pay.Wexin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order with the WeChat app. init registers the app id; doPay sends the server's pay
 * parameters (JSON) to WeChat.
 */
public class WXPay {

    /** WeChat is not installed or too old. */
    public static final int NO_OR_LOW_WX = 1;
    /** The pay parameters are wrong. */
    public static final int ERROR_PAY_PARAM = 2;
    /** The payment failed. */
    public static final int ERROR_PAY = 3;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    /**
     * Null until init; set once and never replaced, so a later init with another app id is
     * ignored.
     */
    private static WXPay mWXPay;
    private final IWXAPI mWXApi;

    private WXPay(Context context, String wxAppId) {
        mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp(wxAppId);
    }

    public static void init(Context context, String wxAppId) {
        if (mWXPay == null) {
            // The application context is kept so the API object does not hold on to a passed
            // Activity.
            mWXPay = new WXPay(context.getApplicationContext(), wxAppId);
        }
    }

    /**
     * Returns null if init has not run yet.
     */
    public static WXPay getInstance() {
        return mWXPay;
    }

    /**
     * @param payParam {"appid","partnerid","prepayid","package","noncestr","timestamp","sign"}
     */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        // Only installation is checked here, though the error code also covers a too-old WeChat.
        if (!mWXApi.isWXAppInstalled()) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // Text that is not JSON, or any missing key, throws before the request is sent and
            // ends in ERROR_PAY_PARAM; e.g. JSON lacking "sign" fails at the last getString.
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException | NullPointerException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // False means the request did not go out; a true return calls no callback at all.
        if (!mWXApi.sendReq(req)) {
            callback.onError(ERROR_PAY);
        }
    }
}
