package com.garnevia.ptgapp.upImageUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevia.ptgapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Preview of the pictures picked in AlbumActivity (opened with its intent and "position"): a tap
 * on the picture shows the next one, delete drops the shown one from the picks, back returns to
 * the album.
 */
public class GalleryActivity extends Activity {
    private ArrayList<ImageItem> picks;
    private int index;
    private ImageView image;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_gallery);
        picks = Bimp.HBture ? Bimp.tempSelectBitmapHB : Bimp.tempSelectBitmapInfo;
        image = (ImageView) findViewById(R.id.gallery_image);
        count = (TextView) findViewById(R.id.gallery_count);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = (index + 1) % picks.size();
                show();
            }
        });
        findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picks.remove(index);
                sendBroadcast(new Intent("data.broadcast.action"));
                if (picks.isEmpty()) {
                    back();
                } else {
                    index = index % picks.size();
                    show();
                }
            }
        });
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        show();
    }

    private void show() {
        if (picks.isEmpty()) {
            return;
        }
        count.setText((index + 1) + "/" + picks.size());
        Glide.with(this).load(new File(picks.get(index).imagePath)).into(image);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The album closed itself when it opened this preview, so it is opened again with its intent.
     */
    private void back() {
        Intent album = new Intent(getIntent());
        album.removeExtra("position");
        album.setClass(this, AlbumActivity.class);
        startActivity(album);
        finish();
    }
}
