/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of the map status (the values to
 * set, unset ones kept, plus a relative zoom step) that BaiduMap applies.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;
    final float zoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        this.status = status;
        this.zoomBy = zoomBy;
    }
}
