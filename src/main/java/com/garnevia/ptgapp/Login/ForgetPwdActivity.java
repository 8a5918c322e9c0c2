/*
 * Builds the forgotten-password screen from its data-bound layout. A title bar is shown, and the
 * model is bound to the layout and given the activity and binding.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.ForgetPwdActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.databinding.ActivityForgetPwdBinding;

public class ForgetPwdActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityForgetPwdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("忘记密码");
        // The save button is left hidden, unlike on the nickname screen.
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        ForgetPwdActivityModel model = new ForgetPwdActivityModel();
        binding.setModel(model);
        // The model gets the activity and binding only here, after the layout already holds it.
        model.setBinding(this, binding);
    }
}
