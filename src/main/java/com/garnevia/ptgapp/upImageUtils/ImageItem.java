package com.garnevia.ptgapp.upImageUtils;

import android.graphics.Bitmap;

/**
 * One picture of the album: its file and, for a photo just taken, its scaled bitmap.
 */
public class ImageItem
{
    public String imagePath;
    private Bitmap bitmap;

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
}
