/*
 * Shows the registration screen: onCreate inflates activity_register through data binding, gives
 * the layout a visible Titlebar titled "注册" and a new RegisterActivityModel, then hands the model
 * this activity and the binding so it runs the screen.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.RegisterActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.databinding.ActivityRegisterBinding;

public class RegisterActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegisterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("注册");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        RegisterActivityModel model = new RegisterActivityModel();
        binding.setModel(model);
        // The model gets the binding only after both binding variables, title and model, are set.
        model.setBinding(this, binding);
    }
}
