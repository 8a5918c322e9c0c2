package com.garnevia.ptgapp.Application;

import com.garnevia.ptgapp.AutoUpdate.Bean.VersionResult;

/**
 * The app's Application: holds the last version check result for the settings screen.
 */
public class MyApplication extends android.app.Application {
    private static VersionResult version;

    public static void setVersion(VersionResult result) {
        version = result;
    }

    public static VersionResult getVersion() {
        return version;
    }
}
