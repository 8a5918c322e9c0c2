package com.garnevia.ptgapp.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The name on a map marker (view_marker): text in a fill colour, and with the stroke on, a white
 * outline around it so that it stays readable on the map.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFillColor(int color) {
        setTextColor(color);
    }

    public void setTextStroke(boolean stroke) {
        if (stroke) {
            setShadowLayer(3, 0, 0, Color.WHITE);
        } else {
            setShadowLayer(0, 0, 0, 0);
        }
    }
}
