/*
 * Reads every row of MediaStore's external images table, newest added first. It groups the rows
 * into ImageBucket objects by bucket id, filling each bucket's name, item list and count. The
 * single instance from getHelper caches the result in buckets until a refresh is asked for. init
 * must run before the first read, because readBuckets queries through resolver. Without init, the
 * query throws a NullPointerException, which is caught, and the result is an empty list.
 */
package com.garnevia.ptgapp.upImageUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures from MediaStore, grouped by folder (bucket), newest first.
 */
public class AlbumHelper
{
    private static AlbumHelper instance;
    private ContentResolver resolver;
    private List<ImageBucket> buckets;

    public static synchronized AlbumHelper getHelper()
    {
        if (instance == null)
        {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context)
    {
        resolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * The buckets read at the first call; refresh reads MediaStore again.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh)
    {
        // With refresh false, every caller gets the same list object back, not a copy.
        if (buckets == null || refresh)
        {
            buckets = readBuckets();
        }
        return buckets;
    }

    private List<ImageBucket> readBuckets()
    {
        // A LinkedHashMap keeps buckets in the order their first row appears, so under DATE_ADDED
        // DESC the folder with the newest picture comes first. For example, rows from folders A,
        // B, A give [A with 2 items, B with 1].
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try
        {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext())
            {
                // The column indexes follow the projection: 0 is DATA (the file path), 1 is
                // BUCKET_ID, 2 is BUCKET_DISPLAY_NAME.
                String path = cursor.getString(0);
                String bucketId = cursor.getString(1);
                ImageBucket bucket = map.get(bucketId);
                if (bucket == null)
                {
                    bucket = new ImageBucket();
                    // The bucket name is taken from the bucket's first row only.
                    bucket.bucketName = cursor.getString(2);
                    bucket.imageList = new ArrayList<>();
                    map.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                bucket.imageList.add(item);
                bucket.count++;
            }
        } catch (RuntimeException e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return new ArrayList<>(map.values());
    }
}
