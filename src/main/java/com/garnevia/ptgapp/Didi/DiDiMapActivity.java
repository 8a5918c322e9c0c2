/*
 * Hosts the map-based ordering screen. It copies a custom map style from assets and registers it
 * before the layout is inflated. It then creates a DidiTagModel from the nested tag binding and
 * passes it to both the layout and a MapFragmentModel, which handles the screen's work. The
 * "Model" intent extra picks the initial category, and lifecycle, permission and setParams calls
 * are forwarded to the model.
 */
package com.garnevia.ptgapp.Didi;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.baidu.mapapi.map.MapView;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.MapFragmentModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.DidiTagSelectBinding;
import com.garnevia.ptgapp.databinding.FragmentMapModelBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * 实时点单地图控制界面Activity类
 */

public class DiDiMapActivity extends DefaultBaseActivity {
    private String TAG = getClass().getSimpleName();
    private FragmentMapModelBinding binding;
    private MapFragmentModel model;
    private Activity mActivity;
    /**
     * Asset name under customConfigdir/, also used as the file name in the app's files directory.
     */
    private static String PATH = "custom_config.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs before setContentView so the style path is registered before the MapView in the
        // layout is created.
        setMapCustomFile(mActivity, PATH);
        binding = DataBindingUtil.setContentView(mActivity, R.layout.fragment_map_model);
        // The same tag model goes to the layout binding and to the map model, so the selection
        // shown on screen is the one whose feature gets posted.
        DidiTagSelectBinding didiTag = binding.audio.AudioPrepareView2.didiTag;
        DidiTagModel tag = new DidiTagModel(mActivity, didiTag);
        binding.setTag(tag);
        model = new MapFragmentModel(mActivity, binding);
        model.setDidiTag(tag);
        binding.setModel(model);
        MapView.setMapCustomEnable(true);
        model.PrepareAudio();
        model.onStart();
        // -1 when the extra is absent, which falls through to selectForDefault; modes 1 and 6 both
        // select spots.
        int mode=getIntent().getIntExtra("Model",-1);
        if(mode==1){
            model.selectForSpot();
        }else if(mode==2){
            model.selectWC();
        }else if(mode==3){
            model.selectStation();
        }else if(mode==4){
            model.SelectParking();
        }else if(mode==0){
            model.SelectFood();
        }else if(mode==5){
            model.SelectHotel();
        }else if(mode==6){
            model.selectForSpot();
        }else {
            model.selectForDefault();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    @Override
    public CoreBaseModel getModel() {
        return model;
    }

    @Override
    public void CoreFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Tells AppManager to return to the main screen with 6 before the activity finishes.
        AppManager.getAppManager().ReturnForMain(6);
        super.onBackPressed();
    }

    @Override
    public void setParams(Object object) {
        super.setParams(object);
        model.setParams(object);
    }

    private void setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets()
                    .open("customConfigdir/" + PATH);
            // The buffer is sized by available() and filled with a single read, so the copy holds
            // what one read returns.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            moduleName = context.getFilesDir().getAbsolutePath();
            File file = new File(moduleName + "/" + PATH);
            // Any existing copy is deleted and rewritten, so the stored file matches the asset on
            // every launch.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            // Failures are only printed; the style path below is still set after the copy attempt.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 设置自定义样式文件，仅在地图初始化之前调用
        MapView.setCustomMapStylePath(moduleName + "/" + PATH);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        model.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
