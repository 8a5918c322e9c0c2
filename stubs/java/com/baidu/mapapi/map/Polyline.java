/*
 * Stand-in for the Baidu Map SDK's Polyline: the line that BaiduMap.addOverlay makes from a
 * PolylineOptions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final int width;
    private final int color;
    private final List<LatLng> points;

    Polyline(PolylineOptions options) {
        width = options.width;
        color = options.color;
        points = options.points;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
