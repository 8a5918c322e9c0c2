/*
 * Lazily creates one CacheUtils per process and, through it, one DiskLruCacheHelper rooted at the
 * cache folder's "disk" subfolder. Both getters are synchronized, so concurrent first calls still
 * make one of each.
 */
package com.garnevia.ptgapp.Utils;

import android.content.Context;

import com.garnevia.ptgapp.Cache.DiskLruCacheHelper;

import java.io.File;
import java.io.IOException;

/**
 * Holds the app's one DiskLruCacheHelper, in the "disk" folder of the cache folder.
 */
public class CacheUtils {

    private static CacheUtils instance;
    private DiskLruCacheHelper helper;

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    public synchronized DiskLruCacheHelper getHeleper(Context context) {
        // Only the first successful call's context matters; later calls return the same helper
        // whatever context they pass.
        if (helper == null) {
            try {
                helper = new DiskLruCacheHelper(new File(context.getApplicationContext().getCacheDir(), "disk"));
            } catch (IOException e) {
                // An IOException becomes an unchecked IllegalStateException, and helper stays
                // null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return helper;
    }
}
