/*
 * Stand-in for the Baidu Map SDK's MapPoi, a point of interest of the base map. The stand-in map
 * has none, so OnMapClickListener.onMapPoiClick is never called.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
