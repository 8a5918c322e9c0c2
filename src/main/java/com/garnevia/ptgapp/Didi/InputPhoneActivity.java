package com.garnevia.ptgapp.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ActivityInputphoneBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * The phone check that ordering asks for when no user is stored (InputPhoneActivityModel); its
 * result goes back through AppManager.returnForStartTask.
 */
public class InputPhoneActivity extends DefaultBaseActivity {
    private InputPhoneActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInputphoneBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_inputphone);
        model = new InputPhoneActivityModel(binding, this);
        binding.setModel(model);
    }

    @Override
    public void onBackPressed() {
        // returnForStartTask closes this screen
        model.onBackPressed();
    }

    @Override
    public CoreBaseModel getModel() {
        return model;
    }
}
