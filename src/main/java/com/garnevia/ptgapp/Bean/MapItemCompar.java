/*
 * Sorts MapItems by ascending distance by subtracting the second distance from the first.
 */
package com.garnevia.ptgapp.Bean;

import java.util.Comparator;

public class MapItemCompar implements Comparator<MapItem> {


    @Override
    public int compare(MapItem o1, MapItem o2) {
        return o1.getDistance()-o2.getDistance();
    }
}
