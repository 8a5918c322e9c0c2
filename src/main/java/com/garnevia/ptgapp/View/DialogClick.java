package com.garnevia.ptgapp.View;

import android.view.View;

/**
 * The buttons of a DialogUtil dialog: the close icon, OK and NO.
 */
public interface DialogClick {

    void ImageClose(View view);

    void OK(View view);

    void NO(View view);
}
