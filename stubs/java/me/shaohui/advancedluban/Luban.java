/*
 * Stand-in for the Luban image compressor (advancedluban, RxJava 1 form), a small working
 * replacement: asObservable() gives, when subscribed, a JPEG of the image scaled down to at most
 * 1280 pixels on its longer side at quality 60 (the third gear), written in the app's cache
 * directory (cache/luban).
 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {
    public static final int THIRD_GEAR = 3;
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final File image;

    private Luban(Context context, File image) {
        this.context = context.getApplicationContext();
        this.image = image;
    }

    public static Luban compress(Context context, File image) {
        return new Luban(context, image);
    }

    /** Only the third gear is in use, and it is the one this stand-in applies. */
    public Luban putGear(int gear) {
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compressImage();
            }
        });
    }

    private File compressImage() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + image);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(context.getCacheDir(), "luban");
        dir.mkdirs();
        File result = new File(dir, System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(result);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
        }
        return result;
    }
}
