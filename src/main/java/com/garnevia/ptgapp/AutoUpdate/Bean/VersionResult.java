package com.garnevia.ptgapp.AutoUpdate.Bean;

import java.io.Serializable;

/**
 * The app server's newest version: whether it is newer than the asking app (versionUpdate), its version code
 * (appVersion), its id and, from getApkUrl, the apk's URL.
 */
public class VersionResult implements Serializable {

    private boolean versionUpdate;
    private String url;
    private int appVersion;
    private int id;

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public String getUrl() {
        return url;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "VersionResult{" +
                "versionUpdate=" + versionUpdate +
                ", url='" + url + '\'' +
                ", appVersion=" + appVersion +
                ", id=" + id +
                '}';
    }
}
