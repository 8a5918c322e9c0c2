/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdateFactory: builds the status changes that the app
 * asks for (a whole status, centre and zoom, centre only, one zoom level out).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, 0);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(new MapStatus(Float.NaN, target, Float.NaN, zoom, null), 0);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(new MapStatus(Float.NaN, target, Float.NaN, Float.NaN, null), 0);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(new MapStatus(Float.NaN, null, Float.NaN, Float.NaN, null), -1);
    }
}
