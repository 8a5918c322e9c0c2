/*
 * Stand-in for the Umeng share SDK's UMShareListener: the app's callback for a share, told when it
 * has succeeded (the stand-in's shares always do).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);
}
