/*
 * Builds the feedback screen from its data-bound layout. A title bar is shown, and the model is
 * bound to the layout and given the activity and binding.
 */
package com.garnevia.ptgapp.Login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Login.Model.FeedBackActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.databinding.ActivityFeedbackBinding;

public class FeedBackActivity extends DefaultBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeedbackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("意见反馈");
        titlebar.setVisible(View.VISIBLE);
        // The title bar is bound before the model, so the header is set whatever the model then
        // does.
        binding.setTitle(titlebar);
        FeedBackActivityModel model = new FeedBackActivityModel();
        binding.setModel(model);
        // Runs last, after both the title bar and the model are in the layout.
        model.setBinding(this, binding);
    }
}
