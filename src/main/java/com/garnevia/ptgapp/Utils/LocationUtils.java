package com.garnevia.ptgapp.Utils;

import com.baidu.location.BDLocation;

/**
 * The device's last location fix, set by Push.LocationServer. Before the first fix getLatlng()
 * is null and getLat()/getLon() are 0.
 */
public class LocationUtils {

    private static LocationUtils instance;

    private volatile BDLocation location;

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void setLatlng(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLatlng() {
        return location;
    }

    public double getLat() {
        BDLocation current = location;
        return current == null ? 0 : current.getLatitude();
    }

    public double getLon() {
        BDLocation current = location;
        return current == null ? 0 : current.getLongitude();
    }
}
