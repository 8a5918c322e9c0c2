/*
 * Stand-in for the QR scanner library's ScannerView. The camera is a device, not had here: its
 * picture is the image file given to setCameraPicture. While resumed, the view shows that picture
 * and decodes it with zxing (served: com.google.zxing:core); a code found is reported once to the
 * OnScannerCompletionListener, a picture without a code reports nothing, as a camera finding
 * nothing would.
 * Host/test hook: setCameraPicture(File) puts the picture before the camera.
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.client.result.ResultParser;

import java.io.File;

public class ScannerView extends FrameLayout {
    private static File cameraPicture;
    private static ScannerView resumed;

    private final ImageView preview;
    private OnScannerCompletionListener listener;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hook: the picture that the camera sees from now on. */
    public static void setCameraPicture(File picture) {
        cameraPicture = picture;
        if (resumed != null) {
            resumed.scan();
        }
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        resumed = this;
        scan();
    }

    public void onPause() {
        if (resumed == this) {
            resumed = null;
        }
    }

    private void scan() {
        File picture = cameraPicture;
        if (picture == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        if (bitmap == null) {
            Log.e("ScannerView", "no picture in " + picture);
            return;
        }
        preview.setImageBitmap(bitmap);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            cameraPicture = null;
            if (listener != null) {
                listener.onScannerCompletion(result, ResultParser.parseResult(result), bitmap);
            }
        } catch (NotFoundException e) {
            Log.d("ScannerView", "no code in " + picture);
        }
    }
}
