/*
 * Sets up the password screen: the data-bound layout, a visible title bar titled for changing the
 * password, and a model bound to the layout.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.ChangPwdActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.databinding.ActivityChangPwdBinding;

public class ChangPwdActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangPwdBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_chang_pwd);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("修改密码");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        // Created with no arguments; it gets the activity and binding only through setBinding
        // below.
        ChangPwdActivityModel model = new ChangPwdActivityModel();
        binding.setModel(model);
        // Must follow setModel, so the layout already holds the model when the model receives the
        // binding.
        model.setBinding(this, binding);
    }
}
