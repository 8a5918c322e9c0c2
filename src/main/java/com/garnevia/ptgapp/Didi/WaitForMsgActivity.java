package com.garnevia.ptgapp.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ActivityWaitformsgBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * Waits for the sellers' answers to a posted order (extra "appUniqueTag"); PushService hands each
 * answer to getModel().setParams while this screen is on top, and queues those that come while it
 * is not for onResume.
 */
public class WaitForMsgActivity extends DefaultBaseActivity {
    private WaitForMsgActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWaitformsgBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_waitformsg);
        model = new WaitForMsgActivityModel(this, binding, getIntent().getStringExtra("appUniqueTag"));
        binding.setModel(model);
        model.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushService.setNeedMsg(true);
        model.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushService.setNeedMsg(false);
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
}
