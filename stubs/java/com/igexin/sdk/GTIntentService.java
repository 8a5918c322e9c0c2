/*
 * Stand-in for the Getui push SDK's GTIntentService (2.x form): the app's receiver of the push
 * callbacks. PushManager creates the registered subclass and calls these itself (client id at
 * registration, pass-through messages from PushManager.deliverPassThrough); nothing arrives by
 * intent.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    void attach(Context context) {
        attachBaseContext(context);
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
