/*
 * Hosts a WebView page in the fragment_main layout and hands activity results and back presses to
 * a ForWebModel built in onCreate from the "Content" extra.
 */
package com.garnevia.ptgapp;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.databinding.FragmentMainBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * Web page screen for the feedback and complaint pages: loads the "Content" URL through
 * ForWebModel.
 */
public class WebViewActivity extends DefaultBaseActivity {
    private ForWebModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentMainBinding binding = DataBindingUtil.setContentView(this, R.layout.fragment_main);
        // The flag goes into this activity's own intent before the model is constructed, so
        // anything reading the intent during construction already sees it.
        getIntent().putExtra("returnModel", true);
        model = new ForWebModel(this, getIntent().getStringExtra("Content"), binding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen on its own; what happens is left
        // wholly to the model.
        model.onBackPressed();
    }

    @Override
    public CoreBaseModel getModel() {
        return model;
    }
}
