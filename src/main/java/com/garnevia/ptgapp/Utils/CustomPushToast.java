/*
 * Shows a banner in a PopupWindow across the top of an activity's window, with icon, title and
 * distance. A tap dismisses it and opens url in NewWebActivity; otherwise a delayed task dismisses
 * it after SHOW_TIME.
 */
package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.WebWork.NewWebActivity;

/**
 * A toast-like banner at the top of the screen recommending a nearby place; it goes away after
 * a few seconds, and a tap on it opens the place's page.
 */
public class CustomPushToast {

    /**
     * In milliseconds: 4000 is 4 s.
     */
    private static final long SHOW_TIME = 4000;

    public static void showToast(final Activity activity, int iconRes, String title, String distance, final String url) {
        // A null or finishing activity gets no banner, as its window can no longer host a popup.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflated with no parent; the popup's size, full width and wrapped height, lays it out.
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_push_toast, null);
        ((ImageView) view.findViewById(R.id.push_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.push_title)).setText(title);
        ((TextView) view.findViewById(R.id.push_distance)).setText(distance);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                NewWebActivity.openMe(activity, url);
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // Posted on the banner's own view, so it runs on the UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap may already have dismissed it; the check avoids a second dismiss.
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
