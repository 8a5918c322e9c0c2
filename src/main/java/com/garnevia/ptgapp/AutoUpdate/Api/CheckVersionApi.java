package com.garnevia.ptgapp.AutoUpdate.Api;

import com.garnevia.ptgapp.AutoUpdate.Bean.VersionResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The version calls, under the server's "admin/" path.
 */
public interface CheckVersionApi {

    /** The newest version, with versionUpdate true when it is newer than appVersion (the asking app's version code). */
    @GET("app/version/check.jhtml")
    Observable<VersionResult> checkVersion(@Query("appVersion") int appVersion);

    /** The apk's URL of the version with this id (url stays null for an unknown id). */
    @GET("app/version/apkUrl.jhtml")
    Observable<VersionResult> getApkUrl(@Query("id") int id);
}
