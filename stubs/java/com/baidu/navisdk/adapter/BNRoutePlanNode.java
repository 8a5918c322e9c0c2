/*
 * Stand-in for the Baidu Navi SDK's BNRoutePlanNode: a start or end point of a route (longitude,
 * latitude, name, description, coordinate type).
 */
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
                           CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "(" + latitude + "," + longitude + " " + coordinateType + ")";
    }

    public enum CoordinateType {
        BD09LL
    }
}
