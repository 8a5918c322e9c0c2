package com.garnevia.ptgapp.upImageUtils;

import java.util.ArrayList;

/**
 * The pictures picked in the album. HBture chooses the list AlbumActivity fills:
 * tempSelectBitmapHB when true, tempSelectBitmapInfo otherwise.
 */
public class Bimp
{
    public static boolean HBture = false;
    public static ArrayList<ImageItem> tempSelectBitmapHB = new ArrayList<>();
    public static ArrayList<ImageItem> tempSelectBitmapInfo = new ArrayList<>();
}
