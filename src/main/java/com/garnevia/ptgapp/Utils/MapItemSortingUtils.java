/*
 * Sorts map items in place by distance from the current position. Each item's distance from
 * Baidu's DistanceUtil is stored on the item as an int, and then MapItemCompar orders the list.
 */
package com.garnevia.ptgapp.Utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.garnevia.ptgapp.Bean.MapItem;
import com.garnevia.ptgapp.Bean.MapItemCompar;

import java.util.Collections;
import java.util.List;

public class MapItemSortingUtils {
    public static void Sorting(List<MapItem> mapItemList, LatLng current){

        for (int i=0;i<mapItemList.size();i++){

            MapItem item=mapItemList.get(i);

            double mi= DistanceUtil.getDistance(item.getLatLng(),current);

            // Casting truncates, so a distance of 12.9 is stored as 12.
            item.setDistance((int)mi);

        }

        Collections.sort(mapItemList,new MapItemCompar());

    }
}
