package com.garnevia.ptgapp.Utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ClickUtils {

    private static final long INTERVAL = 3000;

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /**
     * True when the view is clicked again within 3 s of its last accepted click; such a click
     * is to be ignored and does not restart the 3 s.
     */
    public static synchronized boolean ClickControl(View view) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(view);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }
}
