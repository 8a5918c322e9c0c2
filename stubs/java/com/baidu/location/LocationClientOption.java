/*
 * Stand-in for the Baidu Location SDK's LocationClientOption: the coordinate type, whether GPS is
 * used, and the scan span (ms between fixes; under 1000 means one fix per start()).
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType = "bd09ll";
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
