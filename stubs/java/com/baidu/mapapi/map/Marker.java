/*
 * Stand-in for the Baidu Map SDK's Marker: an icon at a position, with the extra info it was added
 * with. A tap on it goes to the map's OnMarkerClickListener (BaiduMap.tapMarker does the same).
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private BitmapDescriptor icon;
    private final LatLng position;
    private final String title;
    private final Bundle extraInfo;
    final int zIndex;

    Marker(MarkerOptions options) {
        icon = options.icon;
        position = options.position;
        title = options.title;
        extraInfo = options.extraInfo;
        zIndex = options.zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) {
            map.redraw();
        }
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Marker " + title + " at " + position + " " + extraInfo;
    }
}
