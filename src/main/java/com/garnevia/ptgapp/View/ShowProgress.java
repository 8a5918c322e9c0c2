package com.garnevia.ptgapp.View;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" dialog of the app: showing it again replaces the one on screen.
 */
public class ShowProgress {

    private static ProgressDialog dialog;

    public static void showProgressDialog(String msg, Context context) {
        closeProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeProgressDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // its activity is already gone
            }
            dialog = null;
        }
    }
}
