/*
 * Builds the text-order screen from its data-bound layout. It creates the dish-tag model on the
 * input window's tag view, binds it to the layout, then creates the order model and hands it the
 * same tag object.
 */
package com.garnevia.ptgapp.Didi;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ActivitySendtextBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;

/**
 * The text-order screen (SendTextModel) with its dish tag (DidiTagModel).
 */
public class SendTextDialogActivity extends DefaultBaseActivity {
    private SendTextModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySendtextBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sendtext);
        // The tag must exist before the order model gets it through setDidiTag, so this order is
        // required.
        DidiTagModel tag = new DidiTagModel(this, binding.inputWindow.didiTag);
        binding.setTag(tag);
        model = new SendTextModel(this, binding);
        model.setDidiTag(tag);
    }

    /**
     * The base activity reaches the screen's model through this method.
     */
    @Override
    public CoreBaseModel getModel() {
        return model;
    }
}
