/*
 * Stand-in for the Baidu Map SDK's UiSettings: the map's gesture switches. The stand-in map takes
 * taps only, so the setting is just kept.
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean overlookingGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
