package com.garnevia.ptgapp.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order with the Alipay app: doPay runs the pay task on a worker thread and answers on
 * the main thread.
 */
public class Alipay {

    /** The answer could not be read. */
    public static final int ERROR_RESULT = 1;
    /** The payment failed. */
    public static final int ERROR_PAY = 2;
    /** The network failed. */
    public static final int ERROR_NETWORK = 3;

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public interface AlipayResultCallBack {
        void onSuccess();

        /** Still being processed; the final answer comes later from the server. */
        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    private final Activity mActivity;
    private final String mParams;
    private final AlipayResultCallBack mCallback;

    /**
     * @param params the signed order string from the server
     */
    public Alipay(Activity activity, String params, AlipayResultCallBack callback) {
        mActivity = activity;
        mParams = params;
        mCallback = callback;
    }

    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doPay() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(mActivity).payV2(mParams, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void answer(String status) {
        if (mCallback == null) {
            return;
        }
        if (TextUtils.equals(status, "9000")) {
            mCallback.onSuccess();
        } else if (TextUtils.equals(status, "8000") || TextUtils.equals(status, "6004")) {
            mCallback.onDealing();
        } else if (TextUtils.equals(status, "6001")) {
            mCallback.onCancel();
        } else if (TextUtils.equals(status, "6002")) {
            mCallback.onError(ERROR_NETWORK);
        } else if (TextUtils.equals(status, "4000")) {
            mCallback.onError(ERROR_PAY);
        } else {
            mCallback.onError(ERROR_RESULT);
        }
    }
}
