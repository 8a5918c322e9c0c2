/*
 * Stand-in for the Umeng share SDK's UMImage: the picture of a share, given by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return imageUrl;
    }
}
