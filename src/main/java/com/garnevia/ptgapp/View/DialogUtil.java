/*
 * Inflates the dialog layout through data binding, binds model and click handlers once in the
 * constructor, and wraps it in a title-less Dialog that ShowDialog and CloseDialog show and hide.
 */
package com.garnevia.ptgapp.View;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.garnevia.ptgapp.databinding.ViewDialogBinding;

/**
 * A dialog showing the view_dialog layout for a DialogUtilModel; its buttons call the
 * DialogClick.
 */
public class DialogUtil {

    private final Activity activity;
    private final Dialog dialog;

    public DialogUtil(Activity activity, DialogUtilModel model, DialogClick click) {
        this.activity = activity;
        ViewDialogBinding binding = ViewDialogBinding.inflate(activity.getLayoutInflater());
        binding.setDialog(model);
        binding.setClick(click);
        // Applying the bindings now fills the texts before the dialog first measures its content.
        binding.executePendingBindings();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
    }

    public void ShowDialog() {
        // Showing a dialog for a finishing activity can fail with a window token error, so it is
        // skipped.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void CloseDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
