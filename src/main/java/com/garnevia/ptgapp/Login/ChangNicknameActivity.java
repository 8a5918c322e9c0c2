/*
 * Sets up the nickname screen: a data-bound layout, a titled bar with its save button shown, and
 * the model that gets the activity, binding and title bar.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.ChangNicknameActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.databinding.ActivityChangNicknameBinding;

public class ChangNicknameActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangNicknameBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_chang_nickname);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("修改昵称");
        titlebar.setVisible(View.VISIBLE);
        // Of the four account screens here, only this one shows the save button.
        titlebar.setSaveButtonVisible(View.VISIBLE);
        binding.setTitle(titlebar);
        ChangNicknameActivityModel model = new ChangNicknameActivityModel();
        binding.setModel(model);
        // Called after setModel, and, unlike the other screens here, it also passes the title bar
        // so the model can reach it.
        model.setBinding(this, binding, titlebar);
    }
}
