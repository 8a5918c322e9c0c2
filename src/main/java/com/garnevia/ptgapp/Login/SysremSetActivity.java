/*
 * Shows the system settings screen: onCreate inflates activity_systemset through data binding,
 * gives the layout a visible Titlebar titled "系统设置" and a new SystemActivityModel, then hands the
 * model this activity and the binding so it runs the screen.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.SystemActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.databinding.ActivitySystemsetBinding;

public class SysremSetActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySystemsetBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_systemset);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("系统设置");
        titlebar.setVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        SystemActivityModel model = new SystemActivityModel();
        binding.setModel(model);
        // The model gets the binding only after both binding variables, title and model, are set.
        model.setBinding(this, binding);
    }
}
