package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * A public place on the map. type is one of spot, folkVillage, bestCamera, toilet, parking, station, bank,
 * gasStation, drugstore, other; the coordinates are decimal strings.
 */
public class SiteInfo implements Serializable {

    private String type;
    private String name;
    private String address;
    private String latitude;
    private String longitude;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "SiteInfo{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
