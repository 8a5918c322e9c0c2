/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon, either a picture taken of a
 * view or a drawable resource (loaded when the map first draws it, so that it can be made without
 * a Context, e.g. in a field initialiser).
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The picture; for a resource icon, null until the map has drawn it once. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    Bitmap load(Resources resources) {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(resources, resourceId);
        }
        return bitmap;
    }
}
