/*
 * Stand-in for the Baidu Map SDK's TileProvider: the source of a tile layer's images.
 */
package com.baidu.mapapi.map;

public interface TileProvider {
}
