/*
 * Stand-in for the Baidu Map SDK's TileOverlay: a tile layer on a BaiduMap; removeTileOverlay()
 * takes it off.
 */
package com.baidu.mapapi.map;

public final class TileOverlay {
    private BaiduMap map;
    private final TileProvider tileProvider;

    TileOverlay(BaiduMap map, TileProvider tileProvider) {
        this.map = map;
        this.tileProvider = tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void removeTileOverlay() {
        if (map != null) {
            map.removeTileOverlay(this);
            map = null;
        }
    }
}
