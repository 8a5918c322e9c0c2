package com.garnevia.ptgapp.Push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Getui's user service: the push SDK runs in it once PushManager.initialize has started it; the
 * messages themselves reach PushService.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
