/*
 * Stand-in for the Umeng share SDK's ShareAction (the share platforms are outside services, not
 * rebuilt here): share() prints the share (platform, link, title, image, text) to the log and
 * reports its success to the app's UMShareListener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + web);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
