package com.garnevia.ptgapp.Utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list whose RecyclerView takes the height of its items (wrap_content).
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
