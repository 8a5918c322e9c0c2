/*
 * Hosts a web page: onCreateView inflates fragment_main through data binding and hands the web
 * view and binding to a new WebViewPagerModel that starts at hostUrl. Activity results, resume and
 * pause go to that model, and the class name is reported as the page name for analytics on resume
 * and pause.
 */
package com.garnevia.ptgapp;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.databinding.FragmentMainBinding;

public class MainPagerFragment extends Fragment{
    private WebViewPagerModel model;
    private WebView mWebView;
    private Activity mActivity;
    /**
     * Used as the analytics page name, so the same string must go to onPageStart and onPageEnd.
     */
    private String TAG=getClass().getSimpleName();
    /**
     * Read only when the view is created, so a new value takes effect on the next onCreateView.
     */
    public String hostUrl= Constans.BaseUrl;
    public String centerUrl=Constans.BaseUrl+"app/member/index.jhtml";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity=getActivity();
        FragmentMainBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false);
        mWebView=binding.mWebView;
        // A fresh model is built each time the view is created; getModel returns null before the
        // first call.
        model = new WebViewPagerModel(mActivity,hostUrl, mWebView,binding);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public WebViewPagerModel getModel(){
        return model;
    }

    public WebView getWebView(){
        return mWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the view exists are not forwarded to the model but still
        // reach the default handling.
        if (model!=null){
            model.OnActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void onResume() {
        super.onResume();
        model.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    public void onPause() {
        super.onPause();
        model.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
