/*
 * Stand-in for the Baidu Map SDK's Tile, one image of a tile layer. The app only declares a field
 * of this type.
 */
package com.baidu.mapapi.map;

public class Tile {
}
