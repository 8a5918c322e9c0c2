package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Where a link that a page follows opens: the app's pages stay in its WebViews (with the bridge
 * "android"), any other site goes to the phone's browser.
 */
public class WebLinks {

    /**
     * Whether the link is on the app server's host, or on the host of the page that the app
     * opened in this WebView (such as the feedback site).
     */
    public static boolean staysInApp(String link, String opened) {
        String host = Uri.parse(link).getHost();
        return host != null && (host.equals(Uri.parse(Constans.BaseUrl).getHost())
                || opened != null && host.equals(Uri.parse(opened).getHost()));
    }

    /**
     * Hands the link to the phone (its browser).
     */
    public static void openOutside(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
