/*
 * Stand-in for the Baidu Map SDK's MapStatus: the map's centre, zoom, tilt and rotation, and (for
 * a status read from the map) the bounds that the view shows. A value the Builder leaves unset
 * (NaN, or a null target) keeps the map's current one when the status is applied.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float overlook, float zoom, LatLngBounds bound) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate + ", overlook: " + overlook;
    }

    public static final class Builder {
        private float rotate = Float.NaN;
        private LatLng target;
        private float overlook = Float.NaN;
        private float zoom = Float.NaN;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom, null);
        }
    }
}
