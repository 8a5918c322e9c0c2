/*
 * Shows the personal info screen through data binding and forwards its lifecycle to a
 * PersonalActivityModel. The model is bound in onCreate, then each onResume and each
 * onActivityResult is passed on to it, so the model can refresh the screen and handle results of
 * activities started from this screen.
 */
package com.garnevia.ptgapp.Login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.PersonalActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ActivityPersonBinding;

/**
 * Personal info: avatar, nickname, password and logout (PersonalActivityModel).
 */
public class PersonalActivity extends DefaultBaseActivity {
    /**
     * Kept in a field, unlike the other login screens, because onResume and onActivityResult reach
     * it after onCreate.
     */
    private PersonalActivityModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPersonBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_person);
        model = new PersonalActivityModel();
        binding.setModel(model);
        model.setBinding(this, binding);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so model is set by now.
        model.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.OnActivityResult(requestCode, resultCode, data);
    }
}
