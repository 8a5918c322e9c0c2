package com.garnevia.ptgapp.Utils;

import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlays of a route drawn on the map; DonePlan takes them off when the route ends.
 */
public class RoutePlanSearchUtil {

    private final List<Overlay> overlays = new ArrayList<>();

    public void DonePlan() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }
}
