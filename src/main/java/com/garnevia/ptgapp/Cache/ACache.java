/*
 * Stores and reads string values as files in one folder under the app's cache folder, with one
 * file per key. Instances are shared per folder path, and every read and write locks the instance,
 * so writers of the same folder never overlap.
 */
package com.garnevia.ptgapp.Cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A key/value cache on disk: one file per key in the "ACache" folder of the app's cache folder.
 */
public class ACache {

    /**
     * Keyed by the folder's absolute path, so each get() call with the same Context returns the
     * same object and shares its lock.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * Static synchronized, so two threads cannot each create an instance for the same path.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        File file = file(key);
        // Passing null removes the key; a later getAsString then finds no file and returns null.
        if (value == null) {
            file.delete();
            return;
        }
        // The folder is created only on the first write, so reads before any put just see no file.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * The value stored under key, or null.
     */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        // The file's length decides the buffer size, and the loop below keeps reading until it is
        // full or the stream ends.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        try {
            // URL-encoding turns any key into a single file name, for example "a/b c" becomes
            // "a%2Fb+c", so keys never create subfolders.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
