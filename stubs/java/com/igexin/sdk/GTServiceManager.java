/*
 * Stand-in for the Getui push SDK's GTServiceManager: context is the application context once
 * PushManager.initialize has run.
 */
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {
    public static Context context;
}
