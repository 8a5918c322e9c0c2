package com.garnevia.ptgapp;

import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;

public interface IMapShowInfo<T> {
    /**
     * 在地图上信息显示
     * @param mMapView MapView控件
     * @param list 需要显示的信息
     * @param isFirst
     * @return
     */
    boolean showInfoOnMap(MapView mMapView, ArrayList<T> list, boolean isFirst);
}
