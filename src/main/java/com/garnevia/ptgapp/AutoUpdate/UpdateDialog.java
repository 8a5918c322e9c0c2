/*
 * Builds a title-less dialog around dialog_update with the given message and lets the caller
 * attach actions to its two buttons. The buttons do not close the dialog themselves, so a listener
 * has to call CloseDialog.
 */
package com.garnevia.ptgapp.AutoUpdate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garnevia.ptgapp.R;

/**
 * Asks whether to install the new version: the message and the "later" and "update" buttons of dialog_update.
 */
public class UpdateDialog {
    private Dialog dialog;
    private View cancel;
    private View update;

    public UpdateDialog(String message, Activity activity) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are ignored.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.update_message)).setText(message);
        cancel = view.findViewById(R.id.update_cancel);
        update = view.findViewById(R.id.update_ok);
        dialog = new Dialog(activity);
        // Must come before setContentView, which would otherwise throw AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setUpdateListener(View.OnClickListener listener) {
        update.setOnClickListener(listener);
    }

    public void ShowDialog() {
        dialog.show();
    }

    public void CloseDialog() {
        dialog.dismiss();
    }
}
