/*
 * Shows the login screen: onCreate inflates activity_login through data binding, sets a new
 * LoginActivityModel as the layout's model, then hands the model this activity and the binding so
 * the model drives the screen.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.LoginActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ActivityLoginBinding;

public class LoginActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The model is a local, made fresh on every onCreate, so nothing in it outlives a
        // recreated activity.
        LoginActivityModel model = new LoginActivityModel();
        binding.setModel(model);
        model.setBinding(this, binding);
    }
}
