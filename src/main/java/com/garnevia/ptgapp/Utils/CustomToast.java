/*
 * Builds a Toast from the custom_toast layout, centred on screen for LENGTH_SHORT; the view is
 * inflated with the passed context, while the Toast itself takes the application context.
 */
package com.garnevia.ptgapp.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.garnevia.ptgapp.R;

/**
 * The "recording too short" toast.
 */
public class CustomToast {

    public static void showToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
