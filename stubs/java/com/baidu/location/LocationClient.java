/*
 * Stand-in for the Baidu Location SDK's LocationClient (a device: there is no positioning here).
 * The device's position is the setting "baidu.location", a system property "lat,lon[,radius]"
 * (BD09), by default 43.007625,89.24415511 with radius 20 m. start() delivers a fix of it to the
 * registered listeners on the main thread, again every scan span while started (if the span is
 * 1000 ms or more), until stop().
 * Host/test hook: setDeviceLocation(lat, lon) moves the device and gives every started client the
 * new fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";
    private static final String DEFAULT_LOCATION = "43.007625,89.24415511,20";
    private static final List<LocationClient> started = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started.contains(this)) {
            started.add(this);
            handler.post(deliver);
        }
    }

    public void stop() {
        started.remove(this);
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    /** Hook: moves the device to lat/lon and hands every started client a fix of it. */
    public static void setDeviceLocation(double lat, double lon) {
        System.setProperty(LOCATION_PROPERTY, lat + "," + lon);
        for (LocationClient client : new ArrayList<>(started)) {
            client.handler.removeCallbacks(client.deliver);
            client.handler.post(client.deliver);
        }
    }

    private static BDLocation currentFix() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setRadius(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 20);
        Log.d("LocationClient", "fix " + location);
        return location;
    }
}
