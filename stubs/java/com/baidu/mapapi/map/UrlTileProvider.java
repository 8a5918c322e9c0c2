/*
 * Stand-in for the Baidu Map SDK's UrlTileProvider: a tile source given by a URL pattern and the
 * zoom levels it covers. The stand-in map renders no tiles, so nothing is fetched.
 */
package com.baidu.mapapi.map;

public abstract class UrlTileProvider implements TileProvider {

    public abstract String getTileUrl();

    public abstract int getMinDisLevel();

    public abstract int getMaxDisLevel();
}
