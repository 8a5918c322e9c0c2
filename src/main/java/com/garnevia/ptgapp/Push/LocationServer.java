/*
 * Keeps a Baidu LocationClient running for as long as this started service lives and stores each
 * non-null fix in the LocationUtils singleton. onCreate configures, registers and starts the
 * client; onDestroy unregisters the listener and stops it. onBind returns null, so the service
 * cannot be bound.
 */
package com.garnevia.ptgapp.Push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garnevia.ptgapp.Utils.LocationUtils;

/**
 * Runs the Baidu location client while started (by the splash screen, stopped by the main
 * screen) and keeps its latest fix in LocationUtils.
 */
public class LocationServer extends Service {
    private LocationClient client;
    private BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null value leaves the previous fix in place.
            if (location != null) {
                LocationUtils.getInstance().setLatlng(location);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        client = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // Asks for a fix every 5000 ms (5 s), in Baidu's bd09ll latitude/longitude, with GPS
        // allowed.
        option.setScanSpan(5000);
        client.setLocOption(option);
        client.registerLocationListener(listener);
        client.start();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the client stops, the reverse of onCreate's order.
        client.unRegisterLocationListener(listener);
        client.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
