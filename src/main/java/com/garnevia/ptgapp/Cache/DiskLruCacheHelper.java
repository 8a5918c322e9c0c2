package com.garnevia.ptgapp.Cache;

import com.garnevia.ptgapp.Utils.Des;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * String values in a DiskLruCache (10 MB) under a folder; keys are stored by their MD5.
 */
public class DiskLruCacheHelper {

    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final DiskLruCache cache;

    public DiskLruCacheHelper(File dir) throws IOException {
        cache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }

    public void put(String key, String value) {
        try {
            DiskLruCache.Editor editor = cache.edit(hash(key));
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the cache's journal to disk.
     */
    public void flush() throws IOException {
        cache.flush();
    }

    private static String hash(String key) throws Exception {
        return Des.MD5(key);
    }
}
