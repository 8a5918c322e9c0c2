/*
 * Measures and empties the app's internal and external cache folders. getFolderSize walks a tree
 * recursively and sums file lengths; deleteContents walks it depth first, emptying each subfolder
 * before deleting it; getFormatSize turns the byte total into text.
 */
package com.garnevia.ptgapp.Utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * Size of the cache as text, e.g. "0K", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir may be null when external storage is missing; getFolderSize counts
        // that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        // The cache folders themselves remain; only their contents go.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteContents(child);
                // The child is emptied first because File.delete fails on a non-empty folder; a
                // failed delete is not reported.
                child.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        // E.g. 1536 bytes is 1.5 KB, giving "1.50KB"; 3145728 bytes gives "3.00MB"; under 1024
        // bytes gives "0K". Locale.US keeps the decimal point a dot.
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
