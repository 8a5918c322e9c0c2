/*
 * Shows one web page in a screen of its own: openMe puts the URL into the intent, onCreate reads
 * it back and builds a WebViewForNewActivityModel on the layout's WebView, and activity results,
 * resume, back and destroy are forwarded to that model.
 */
package com.garnevia.ptgapp.WebWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.databinding.FragmentMainBinding;

/**
 * A web page in a screen of its own (WebViewForNewActivityModel), opened with the URL under
 * Constans.TheUrl.
 */
public class NewWebActivity extends DefaultBaseActivity {
    private WebViewForNewActivityModel model;

    public static void openMe(Context context, String url) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra(Constans.TheUrl, url);
        // Starting an activity from a context that isn't an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentMainBinding binding = DataBindingUtil.setContentView(this, R.layout.fragment_main);
        String url = getIntent().getStringExtra(Constans.TheUrl);
        model = new WebViewForNewActivityModel(this, url, binding.mWebView, binding, NewWebActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen stays open unless the model's BackClick finishes it.
        model.BackClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is told after the activity's own teardown has run.
        model.onDestory();
    }
}
