/*
 * Stand-in for the Getui push SDK's PushManager (a push server commanding devices is not rebuilt
 * here). initialize remembers the app's push service, starts it and sets GTServiceManager.context;
 * registerPushIntentService creates the app's GTIntentService and gives it this device's client id
 * (32 hex digits, kept in the app's preferences "getui") through onReceiveClientId.
 * Host/test hook: deliverPassThrough(payload) hands a pass-through message (UTF-8) to the
 * registered service's onReceiveMessageData, as the push server would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager instance = new PushManager();
    private Class<? extends Service> userService;
    private GTIntentService intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        GTServiceManager.context = context.getApplicationContext();
        userService = userServiceClass;
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        Context app = context.getApplicationContext();
        try {
            intentService = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass, e);
        }
        intentService.attach(app);
        SharedPreferences prefs = app.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        Log.d(TAG, "push service " + userService + ", client id " + clientId);
        intentService.onReceiveClientId(app, clientId);
    }

    /** Hook: delivers a pass-through payload to the registered GTIntentService; false if none. */
    public static boolean deliverPassThrough(String payload) {
        GTIntentService service = instance.intentService;
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(service.getApplicationContext(),
                new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        return true;
    }
}
