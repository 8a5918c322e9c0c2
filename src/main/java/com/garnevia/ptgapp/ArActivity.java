/*
 * Shows a live camera preview on a SurfaceView and ties the camera's life to the surface's.
 * onCreate registers the activity as the holder's callback, surfaceCreated opens the camera and
 * starts the preview, and surfaceDestroyed stops and releases it.
 */
package com.garnevia.ptgapp;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Utils.Constans;

import java.io.IOException;

/**
 * The AR screen that the home page's TakeAShot() opens once the camera permission is granted: it
 * shows what the camera sees.
 */
public class ArActivity extends DefaultBaseActivity implements SurfaceHolder.Callback {
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
        SurfaceView preview = (SurfaceView) findViewById(R.id.ar_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera; the next line then
            // throws NullPointerException, which the RuntimeException catch logs.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(Constans.LogTag, "相机打开失败" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Null when the open failed, so there is nothing to release.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
