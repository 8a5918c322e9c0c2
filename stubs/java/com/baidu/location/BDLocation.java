/*
 * Stand-in for the Baidu Location SDK's BDLocation: one location fix (BD09 latitude/longitude and
 * its radius of accuracy in metres), as LocationClient delivers it.
 */
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        return "BDLocation " + latitude + "," + longitude + " radius " + radius;
    }
}
