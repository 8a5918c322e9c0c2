/*
 * Checks the app server for a newer version and downloads and installs the apk, through one shared
 * instance from getInstance. setmActivity has to be called first: StartWork reads the package
 * manager from that activity, and Update reads its application context. StartWork's result and
 * Update's outcome both arrive on the main thread, after the network work has run on an io thread.
 * downloadStatus goes from None to Downloading when Update starts, then to Finished or Failed;
 * only Downloading blocks a new download.
 */
package com.garnevia.ptgapp.AutoUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.garnevia.ptgapp.AutoUpdate.Api.CheckVersionApi;
import com.garnevia.ptgapp.AutoUpdate.Bean.VersionResult;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Checks the app server for a newer version (StartWork) and downloads and installs it (Update).
 */
public class AutoUpdate {
    /** Download states read through getDownloadStatus(). */
    public static final int None = 0;
    public static final int Downloading = 1;
    public static final int Finished = 2;
    public static final int Failed = 3;

    private static AutoUpdate instance;
    private Activity mActivity;
    private int downloadStatus = None;

    public interface CallBack {
        void sendResult(VersionResult version);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized AutoUpdate getInstance() {
        if (instance == null) {
            instance = new AutoUpdate();
        }
        return instance;
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Asks the app server for its newest version against this app's version code. The result comes back on
     * the main thread; a failed check comes back as null.
     */
    public void StartWork(final CallBack callBack) {
        // Stays 0 when the package lookup fails, and 0 is then what the server compares against.
        int versionCode = 0;
        try {
            versionCode = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // checkVersion's relative path resolves under this base, as in Constans.BaseUrl +
        // "admin/app/version/check.jhtml". The request runs on an io thread and the callback on
        // the main thread.
        RxService.createApi(CheckVersionApi.class, Constans.BaseUrl + "admin/")
                .checkVersion(versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<VersionResult>() {
                    @Override
                    public void call(VersionResult versionResult) {
                        callBack.sendResult(versionResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(Constans.LogTag, "版本检查失败" + throwable);
                        // The callback receives null on any failure, so it has to handle null as
                        // well as a result.
                        callBack.sendResult(null);
                    }
                });
    }

    /**
     * Downloads the apk into the app's storage and opens the installer with it. A second call while a
     * download runs is ignored.
     */
    public void Update(final String version, final String apkUrl) {
        if (downloadStatus == Downloading) {
            return;
        }
        // Set before the background work starts, so a second call made in the meantime returns at
        // the check above.
        downloadStatus = Downloading;
        final Context context = mActivity.getApplicationContext();
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Null when shared storage is not available; the apk then goes to Download under
                // the app's internal files dir.
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null) {
                    dir = new File(context.getFilesDir(), "Download");
                }
                dir.mkdirs();
                // For version "1.2" the file is ptgapp-1.2.apk; downloading the same version again
                // overwrites it.
                File apk = new File(dir, "ptgapp-" + version + ".apk");
                // A blocking call, allowed here because this callable runs on an io thread.
                Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
                try {
                    // A non-2xx answer becomes an IOException, which reaches the error callback:
                    // the status becomes Failed and a toast is shown.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(apk));
                    sink.writeAll(response.body().source());
                    sink.close();
                } finally {
                    // Closes the response whether the copy succeeded or threw.
                    response.close();
                }
                return apk;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File apk) {
                        downloadStatus = Finished;
                        install(context, apk);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        downloadStatus = Failed;
                        Log.e(Constans.LogTag, "下载失败" + throwable);
                        ToastUtils.showToast(context, "下载失败");
                    }
                });
    }

    private void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
