/*
 * Drives one WebView for a given start URL. setAttr wires up JavaScript, the bridge and link
 * handling, then loads the page. Page start and finish toggle the loading animation and keep
 * currentUrl up to date. Bridge requests to load or post a URL are posted to the WebView's thread.
 * OnActivityResult answers the bridge's album pick by compressing and uploading the image, then
 * calling the page's headPhotoCallback with the resulting URL. setAttr must run before any other
 * method, because all of them use the WebView.
 */
package com.garnevia.ptgapp.Login;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.JSDefaultImpl;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.Utils.WebLinks;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import rx.functions.Action1;

/**
 * The web view of Login/WebViewActivity: shows the page with the loading animation while it
 * loads, and serves Utils/JSDefaultImpl to the page as its "android" bridge.
 */
public class LoadingWebview implements JSDefaultImpl.IMustImpl {
    private Activity mActivity;
    private String url;
    private WebView webView;
    private LinearLayout llAnim;
    private AnimationDrawable drawable;
    // kept here because the bridge asks for it off the main thread, where the WebView may not be used
    private String currentUrl;

    public LoadingWebview(Activity activity, String url) {
        this.mActivity = activity;
        this.url = url;
    }

    /**
     * The animation is played only when the ImageView's drawable is an AnimationDrawable;
     * otherwise only the container's visibility changes.
     */
    public void setAttr(WebView webView, LinearLayout anim, ImageView loadingIv) {
        this.webView = webView;
        this.llAnim = anim;
        Drawable loading = loadingIv.getDrawable();
        if (loading instanceof AnimationDrawable) {
            drawable = (AnimationDrawable) loading;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on for the bridge, and the page reaches it under the name "android".
        webView.addJavascriptInterface(new JSDefaultImpl(mActivity, this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself; otherwise the link is
                // opened outside and true stops the WebView from loading it.
                if (WebLinks.staysInApp(url, LoadingWebview.this.url)) {
                    return false;
                }
                WebLinks.openOutside(mActivity, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated on every page start, redirects included, so the bridge sees the page now
                // loading.
                currentUrl = url;
                showAnimation();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopAnimation();
            }
        });
        // Set before loadUrl so the bridge can report the start URL even before onPageStarted
        // fires.
        currentUrl = url;
        webView.loadUrl(url);
    }

    private void showAnimation() {
        llAnim.setVisibility(View.VISIBLE);
        if (drawable != null) {
            drawable.start();
        }
    }

    private void stopAnimation() {
        if (drawable != null) {
            drawable.stop();
        }
        llAnim.setVisibility(View.GONE);
    }

    /**
     * Hands the uploaded images' URLs ("url1,url2,...") to the page.
     */
    public void setResult(String images) {
        // For example, "a.jpg,b.jpg" runs headPhotoCallback('a.jpg,b.jpg'), and an empty string
        // tells the page the upload failed.
        webView.loadUrl("javascript:headPhotoCallback('" + images + "')");
    }

    /**
     * The page's album pick (15) is compressed, uploaded and handed to the page; after a share
     * (17) the shared page is loaded again.
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or share is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == JSDefaultImpl.REQUEST_CODE_ALBUM && data != null && data.getData() != null) {
            File image = getPath(data.getData());
            if (image != null && image.isFile()) {
                upload(image);
            }
        } else if (requestCode == 17) {
            // Read from preferences with "" as the default, so a missing entry loads nothing.
            String shareUrl = (String) SharedPreferencesUtils.getParam(mActivity, "shareUrl", "");
            if (shareUrl != null && !shareUrl.isEmpty()) {
                webView.loadUrl(shareUrl);
            }
        }
    }

    private File getPath(Uri uri) {
        // The file path comes from the DATA column of the picked item; a null cursor or no row
        // gives null and no upload.
        Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
            }
        } finally {
            // Runs on both return paths, and also when getColumnIndexOrThrow throws for a missing
            // column.
            cursor.close();
        }
        return null;
    }

    private void upload(File image) {
        // Compresses with Luban's third gear before upload; the page gets one callback whether
        // compression or upload succeeds or fails.
        Luban.compress(mActivity, image)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        new UploadImaUtils().UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                            @Override
                            public void Sucess(String imageNetPath) {
                                // The upload's network path is what the page receives.
                                setResult(imageNetPath);
                            }

                            @Override
                            public void Error(String errorMsg) {
                                // An upload error reaches the page as an empty string, the same as
                                // a compression failure.
                                setResult("");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(Constans.LogTag, "压缩图片异常", throwable);
                        setResult("");
                    }
                });
    }

    @Override
    public void loadUrl(final String url) {
        // The bridge calls in from another thread, so the load is posted to the WebView's own
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void PostUrl(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                int query = url.indexOf('?');
                if (query < 0) {
                    webView.postUrl(url, new byte[0]);
                } else {
                    webView.postUrl(url.substring(0, query), url.substring(query + 1).getBytes());
                }
            }
        });
    }

    @Override
    public String getCurrentUrl() {
        // Read from the bridge's thread without touching the WebView itself.
        return currentUrl;
    }
}
