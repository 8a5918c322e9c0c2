/*
 * Builds one multipart POST per call on a shared OkHttp client, runs it on RxJava's io scheduler,
 * parses the JSON reply with Gson and reports to the callback on the main thread. UploadImage and
 * UploadAudioFile differ only in endpoint, fileType field and MIME type, and both go through
 * upload. A reply counts as success only when its message type is "success"; HTTP failures, parse
 * errors and refusals by the server all end in Error.
 */
package com.garnevia.ptgapp.Utils;

import com.garnevia.ptgapp.Bean.UploadImageResult;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads a file to the app server as multipart form ("fileType", "file") and answers on the
 * main thread with the URL the server keeps it under.
 */
public class UploadImaUtils {

    /**
     * Exactly one of the two methods is called per upload, and always on the main thread.
     */
    public interface UploadImageCallback {
        void Sucess(String netPath);

        void Error(String msg);
    }

    /**
     * A single client serves every upload so its connections are pooled; writes and reads get 60
     * seconds to allow for large files.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public void UploadImage(File file, UploadImageCallback callback) {
        upload(Constans.upImage, "image", "image/jpeg", file, callback);
    }

    /**
     * Uploads a recording (mp3).
     */
    public void UploadAudioFile(File file, UploadImageCallback callback) {
        upload(Constans.upAudio, "audio", "audio/mpeg", file, callback);
    }

    private void upload(final String url, final String fileType, final String mime, final File file,
                        final UploadImageCallback callback) {
        Observable.fromCallable(new Callable<UploadImageResult>() {
            @Override
            public UploadImageResult call() throws Exception {
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("fileType", fileType)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file))
                        .build();
                Request request = new Request.Builder().url(url).post(body).build();
                // try-with-resources closes the response, and with it the body, on both the return
                // and the throw paths.
                try (Response response = client.newCall(request).execute()) {
                    // A non-2xx status becomes an IOException such as "HTTP 500", which RxJava
                    // routes to the error action below.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return new Gson().fromJson(response.body().string(), UploadImageResult.class);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageResult>() {
                    @Override
                    public void call(UploadImageResult result) {
                        // The null checks cover an empty reply, which Gson parses to null, and a
                        // reply without a message object.
                        if (result != null && result.getMessage() != null
                                && "success".equals(result.getMessage().getType())) {
                            callback.Sucess(result.getUrl());
                        } else {
                            // Without a message the text is the fixed "upload failed"; otherwise
                            // the server's own content is passed on.
                            callback.Error(result == null || result.getMessage() == null
                                    ? "upload failed" : result.getMessage().getContent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // valueOf turns an exception without a message into the text "null" rather
                        // than a null argument.
                        callback.Error(String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
