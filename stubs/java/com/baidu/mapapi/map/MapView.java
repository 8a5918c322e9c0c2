/*
 * Stand-in for the Baidu Map SDK's MapView: a FrameLayout whose getMap() gives the BaiduMap it
 * draws; a tap on it goes to the map (marker under it, else a map click). The map counts as loaded
 * once the view is first laid out. The custom style settings are kept but change nothing.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static String customMapStylePath;
    private static boolean mapCustomEnable;

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
    }

    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public static void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLoaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, getResources());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }
}
