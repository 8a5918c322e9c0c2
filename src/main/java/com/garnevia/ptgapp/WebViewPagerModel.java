/*
 * Hosts one embedded web view on the main screen and bridges its pages to native features. Setup
 * runs from the constructor: it applies settings and cache mode, registers the JavaScript bridge,
 * starts loading, and installs clients that redirect every link click and drive a loading overlay
 * from progress events. Bridge calls from the page open the camera, album, scanner, payments,
 * navigation, sharing and login. Their results come back later, either by loading result pages
 * through loadUrl or by calling the page's headPhotoCallback function. The host activity must be a
 * MainActivity, must forward results to OnActivityResult and must call onResume so the error-page
 * buttons get listeners.
 */
package com.garnevia.ptgapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garnevia.ptgapp.AutoUpdate.AutoUpdate;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Pay.Alipay;
import com.garnevia.ptgapp.Pay.Wexin.WXPay;
import com.garnevia.ptgapp.Scan.ScannerActivity;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.JSDefaultImpl;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.Utils.WebLinks;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.databinding.FragmentMainBinding;
import com.garnevia.ptgapp.share.ShareActivity;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class WebViewPagerModel {
    private WebView mWebView;
    private Activity mActivity;
    private String hostUrl;
    private FragmentMainBinding binding;
    /**
     * Set when progress reports 0, so each new page load restarts the timing used to decide
     * whether the overlay is shown again.
     */
    private long loadingStartTime;//加载开始的时间
    /**
     * Compared with loadingStartTime to detect the first progress report of 20 or more in the
     * current load; once it is later than the start time, later reports in the same load skip the
     * check.
     */
    private long loadingProgressTime;//加载进度首次到20以上时的时间
    /**
     * Kept so StopAnimation can stop the same frame animation that showAnimatino started.
     */
    private AnimationDrawable drawable;
    //缓存路径
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Assigned in onCreate by casting mActivity, so constructing this model with any other
     * activity type throws ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * 版本更新
     */
    private AutoUpdate update;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code sent with the camera permission request in openScan; the activity's permission
     * result handler receives it.
     */
    private final int codescan;
    private final int code;

    /**
     * The constructor stores its arguments and then runs onCreate at once, so the binding's views
     * must already exist and loading starts during construction.
     */
    public WebViewPagerModel(Activity mActivity, String hostUrl, WebView mWebView,FragmentMainBinding binding) {
        codescan = 1010;
        code = 1009;
        this.mActivity = mActivity;
        this.hostUrl = hostUrl;
        this.mWebView = mWebView;
        this.binding=binding;
        onCreate(hostUrl);
    }

    /**
     * Settings and the bridge are applied before the first loadUrl; the clients are installed
     * right after it in the same call.
     */
    private void onCreate(String url) {
        mainActivity= (MainActivity) mActivity;
        // A failure while starting the overlay is only printed, so web view setup continues
        // without the overlay.
        try {
            showAnimatino();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        // Cache mode is chosen once here. With a connection, pages always come from the network;
        // without one, only cached copies are served and the error overlay is shown over the page.
        boolean isConnected = NetUtils.isConnected(mActivity);
        if (isConnected) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            ShowErrorPager();
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // The database path and the app-cache path share one directory under the app's private
        // files folder.
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Log.i(Constans.LogTag, "cacheDirPath=" + cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Exposes the bridge to pages as window.android; only methods annotated with
        // @JavascriptInterface can be called from script.
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        ACache cache = ACache.get(mActivity);
        String html = cache.getAsString(Constans.HtmlCachePath);
        if (!StringUtils.TextIsEmpty(html)) {
            Log.e(Constans.LogTag, "跳转地址");
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url);
        }
        // Link clicks in this view never navigate it, because shouldOverrideUrlLoading returns
        // true in both branches. WebLinks.staysInApp decides whether the URL opens in a new in-app
        // web activity or is handed to WebLinks.openOutside.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.e("首页跳出时url=" + url);
                if (WebLinks.staysInApp(url, hostUrl)) {
                    NewWebActivity.openMe(mActivity, url);
                } else {
                    WebLinks.openOutside(mActivity, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // The comparison is exact, so the member index URL with any query or fragment
                // added will not select the tab.
                if (url.equals(Constans.BaseUrl + "app/member/index.jhtml")) {//跳转到我的会导航栏也需要跳转
                    mainActivity.getMainModel().selectOne(1, 0);
                }
                Log.e(Constans.LogTag, url + "加载的地址");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                ToastUtils.showToast(mActivity, "证书错误");
                Log.e(Constans.LogTag, "证书错误" + sslError.toString());
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 0) {
                    loadingStartTime = System.currentTimeMillis();
                } else if (newProgress >= 20 && newProgress < 100 && loadingProgressTime < loadingStartTime) {
                    loadingProgressTime = System.currentTimeMillis();
                    if (loadingProgressTime - loadingStartTime > 1000) {
                        showAnimatino();
                    }
                } else if (newProgress == 100) {
                    StopAnimation();

                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
    }

    /**
     * 供H5调用的JavaScript接口
     */
    public class JsInteration {
        /**
         * Bridge methods are called from the page on a thread other than the UI thread, which is
         * why several of them post to the web view before touching it.
         */
        @JavascriptInterface
        public void showSource(String html) {
            Log.e(Constans.LogTag, "请求到的网页内容" + html);
        }

        @JavascriptInterface
        public String headPhoto(String value) {
            WebViewPagerModel.this.photo();
            return value;
        }
        @JavascriptInterface
        public String  headAlbumPhoto(String value){
            WebViewPagerModel.this.photoAlbum();
            return value;
        }
        //H5获取到用户的地址
        @JavascriptInterface
        public String getPosition(){
            JSONObject data=new JSONObject();
            LocationUtils utils=LocationUtils.getInstance();
            try {
                data.put("lat",utils.getLat());
                data.put("lon",utils.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data.toString();
        }
        @JavascriptInterface
        public void getNavigation(double longitude, double latitude) {
            startBaiduNavi(longitude,latitude);
        }
        @JavascriptInterface
        public void getNavigation1(String longitude, String latitude) {
            startBaiduNavi(Double.valueOf(longitude),Double.valueOf(latitude));
        }
        @JavascriptInterface
        public boolean checkNetWork(){
            return NetUtils.isConnected(mActivity);
        }

        @JavascriptInterface
        public String openAliPay(final String value, final String sn) {
            doAlipay(value,sn,null);
            return value;
        }

        @JavascriptInterface
        public String wxpay(String value, final String sn) {
            doWXPay(value,sn);
            return value;
        }

        @JavascriptInterface
        public String openScan(String value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            codescan);
                    return value;
                }
            }
            ScannerActivity.gotoActivity(mActivity, false, 0);
            return value;
        }


        //获取channelId
        @JavascriptInterface
        public String getChannelId() {
            String clientid = Constans.channelId;
            Log.e("wisely", ">------clientid:" + clientid);
            return clientid;
        }


        // 启动打开电话的意图
        @JavascriptInterface
        public String openCall(String value) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + value);
            intent.setData(data);
            mActivity.startActivity(intent);
            return "";
        }

        //H5里调用的分享JS
        @JavascriptInterface
        public void ShareUrl(String url, String title, String imageUrl, String content) {
            String baseUrl = Constans.BaseUrl.substring(0, Constans.BaseUrl.lastIndexOf("/"));
            String newUrl;
            if (!url.contains(";")) {
                newUrl = baseUrl + url;
            } else {
                String[] array = url.split(";");
                StringBuilder builder = new StringBuilder();
                for (int i = 0, length = array.length; i < length; i++) {
                    builder.append(array[i].replace("amp", ""));
                }
                newUrl = baseUrl + builder.toString();
            }
            Intent intent = new Intent(mActivity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("newUrl", newUrl);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("imageUrl", imageUrl);
            intent.putExtras(bundle);
            // Request code 17 is matched in OnActivityResult, which reloads the page address saved
            // below when sharing returns RESULT_OK.
            mActivity.startActivityForResult(intent, 17);
            // 网页地址只能在界面线程读取
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesUtils.setParam(mActivity, "shareUrl", getCurrentUrl());
                }
            });
        }

        @JavascriptInterface
        public void NativeMapModel(final int index) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
                    Log.e(Constans.LogTag, "切换地图模式findex=" + index);
                    go2Map.putExtra("Model", index);
                    mActivity.startActivity(go2Map);
                }
            });

        }

        //返回到地图模式
        @JavascriptInterface
        public void toNativeMap() {
            Log.e(Constans.LogTag, "返回到地图模式");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the main model switches pages on the UI thread.
                    mainActivity.getMainModel().switchToMapPage();
                }
            });
        }

        @JavascriptInterface
        public void detailPages(boolean isVisible) {
        }

        @JavascriptInterface
        public void getSuggest(String url) {
            Intent go = new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content", url);
            mActivity.startActivity(go);
        }

        @JavascriptInterface
        public String getUsername() {

            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (!TextUtils.isEmpty(username)) {

//            加密密钥为字符串"username"的MD5取前八位
                try {
                    String signKey = Des.MD5("username").substring(0, 8);
                    System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                    String s = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
                    JSONObject object = new JSONObject();
                    object.put("key", signKey);
                    object.put("value", s);
                    LogUtil.e("object=" + object.toString());
                    return object.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = getCurrentUrl();
                        SharedPreferencesUtils.setParam(mActivity, "url", url);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    }
                });
            }
            return null;
        }

        @JavascriptInterface
        public void returnMemberIndex() {
            Log.e(Constans.LogTag, "网页跳转个人中心");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.getMainModel().CenterClick(null);
                }
            });


        }

        @JavascriptInterface
        public void complain(String url) {
            Intent go = new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content", url);
            mActivity.startActivity(go);
        }

        //跳转到首页
        @JavascriptInterface
        public void goHome() {
            Log.e(Constans.LogTag, "返回首页");
            loadUrl(Constans.BaseUrl);
            mainActivity.getMainModel().setVisibility(View.VISIBLE);
        }

        //跳转到商家指定页面
        @JavascriptInterface
        public void go2SellerPager(String url) {
            Log.e(Constans.LogTag, "跳转到指定商家页面" + url);
            loadUrl(Constans.BaseUrl + url);
        }

        @JavascriptInterface
        public void scan() {
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.CAMERA}, 60);
            } else {
                Log.e(Constans.LogTag, "扫一扫");
                ScannerActivity.gotoActivity(mActivity, false, 0);
            }
        }


        //H5里启动摇一摇功能
        @JavascriptInterface
        public void shake() {
            Shake.openMe(mActivity);
        }

        //H5里启动AR页面
        @JavascriptInterface
        public void TakeAShot() {
            // Without camera permission on 6.0 and above it only requests it, with code 60; the AR
            // page opens on a later call once permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            60);
                } else {
                    Intent intent = new Intent(mActivity, ArActivity.class);
                    mActivity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mActivity, ArActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }
    /**
     * 微信支付
     * */
    private void doWXPay(String pay_param,final String sn){
        // Initialises the payment helper with the app id on every call. The result decides which
        // page loads: success, error or cancel. Each page carries the order sn, followed by
        // whatever StringUtils.getPayResult appends.
        WXPay.init(mActivity, Constans.WXAppid);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(mActivity, "支付成功");
                String url=hostUrl+"payment/plugin_success.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付成功");
               loadUrl(url);
            }

            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and stays on the current page. Codes 2 and 3 load the
                // error page. Any other code does nothing.
                switch (error_code) {
                    case 1:
                        ToastUtils.showToast(mActivity, "未安装微信或微信版本过低");
                        Log.e(Constans.LogTag,"微信支付失败");
                        break;
                    case 2:
                        loadUrl(hostUrl+ "payment/plugin_error.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity));
                        Log.e(Constans.LogTag,"微信支付参数错误");
                        break;
                    case 3:
                        loadUrl(hostUrl+"payment/plugin_error.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity));
                        Log.e(Constans.LogTag,"微信支付失败");
                        break;
                }

            }

            @Override
            public void onCancel() {
                String url=StringUtils. getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付取消weixinUrl="+url);
                loadUrl(hostUrl+"payment/plugin_cancel.jhtml?sn=" + sn+url);
            }
        });
    }
    /**
     * 支付宝支付
     * */
    private void doAlipay(String pay_param, final String sn, String pluginId) {
        Log.e(Constans.LogTag, "调用支付宝支付");
        boolean status = Alipay.checkAliPayInstalled(mActivity);
        if (!status) {
            ToastUtils.showToast(mActivity, R.string.AliPayToast);
            Log.e(Constans.LogTag, "未安装支付宝");
        } else {
            new Alipay(mActivity, pay_param, new Alipay.AlipayResultCallBack() {

                @Override
                public void onSuccess() {
                    String url=hostUrl+"payment/plugin_success.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity);
                    loadUrl(url);
                }

                @Override
                public void onDealing() {
                    ToastUtils.showToast(mActivity, "支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    String url;
                    // Every error code, including unknown ones, builds the same error page and
                    // stores it in Constans.LastUrl before loading it.
                    switch (error_code) {
                        case 1:
                            url=hostUrl+"payment/plugin_error.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity);
                            Constans.LastUrl=url;
                            loadUrl(url);
                            break;
                        case 2:
                            url=hostUrl+"payment/plugin_error.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity);
                            Constans.LastUrl=url;
                            loadUrl(url);
                            break;
                        case 3:
                            url=hostUrl+"payment/plugin_error.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity);
                            Constans.LastUrl=url;
                            loadUrl(url);
                            break;
                        default:
                            url=hostUrl+"payment/plugin_error.jhtml?sn=" + sn +StringUtils. getPayResult(mActivity);
                            Constans.LastUrl=url;
                            loadUrl(url);
                            break;
                    }

                }

                @Override
                public void onCancel() {
                    String url;
                    LogUtil.e("阿里支付取消");
                    // This URL is built on Constans.BaseUrl and loaded with a tag, so the log
                    // shows the cancel reason.
                    url = Constans.BaseUrl + "payment/plugin_cancel.jhtml?sn=" + sn + StringUtils. getPayResult(mActivity);
                    Constans.LastUrl=url;
                    loadUrl(url,"阿里支付取消");
                }
            }).doPay();
        }
    }
    /**
     * Posts to the web view so callers on bridge or payment threads load on the UI thread; loads
     * run in the order they were posted.
     */
    public void loadUrl(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(Constans.LogTag,"url = "+url);
                mWebView.loadUrl(url);
            }
        });
    }
    /**
     * Same as loadUrl(String), but the log line also carries the caller's tag.
     */
    public void loadUrl(final String url,final String tag) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(Constans.LogTag,"tag="+tag+",url = "+url);
                mWebView.loadUrl(url);
            }
        });
    }

    //拍照上传
    private File photo_Ima = null;
    /**
     * Holds the full path of the latest camera file once getPhotopath has run.
     */
    String imagepath;
    /**
     * Creates a time-named target file and asks the camera app to write the full-size image there.
     * photo_Ima keeps the file for OnActivityResult to compress and upload.
     */
    private void photo() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photo_Ima = new File(getPhotopath(System.currentTimeMillis()));
        Uri u = Uri.fromFile(photo_Ima);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, u);
        mActivity.startActivityForResult(intentPhote, JSDefaultImpl.REQUEST_CODE_CAMERA);
    }

    /**
     * Example: time 12345 gives ".../SSL/TempImas/12345random.jpg" on external storage. The
     * directory is created first, and imagepath ends up holding the full path.
     */
    private String getPhotopath(long time) {
        String pathUrl = Environment.getExternalStorageDirectory() + "/SSL/TempImas/";
        File file = new File(pathUrl);
        file.mkdirs();
        imagepath = time + "random.jpg";// 原图
        String fileName = pathUrl + imagepath;
        imagepath=fileName;
        return fileName;
    }

    private void photoAlbum(){
        // The picked item's content URI comes back in data.getData() under REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, JSDefaultImpl.REQUEST_CODE_ALBUM);
    }
    /**
     * There are three cases, and each requires RESULT_OK. A camera result compresses photo_Ima and
     * uploads it. An album result resolves the picked image to a file path and does the same.
     * Result 17 reloads the saved share page. Any other result, or a missing file, makes no page
     * callback.
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == JSDefaultImpl.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                UploadImaUtils utils = new UploadImaUtils();
                if (photo_Ima != null) {
                    // The compressed file is uploaded. The page's headPhotoCallback receives the
                    // image's network path on success, or an empty string when upload or
                    // compression fails.
                    Luban.compress(mActivity, photo_Ima)
                            .putGear(Luban.THIRD_GEAR)      // 设定压缩档次，默认三挡
                            .asObservable()
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    UploadImaUtils uploadImaUtils = new UploadImaUtils();
                                    uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                        @Override
                                        public void Sucess(String ImageNetPath) {
                                            mWebView.loadUrl("javascript:headPhotoCallback('" + ImageNetPath + "')");
                                        }

                                        @Override
                                        public void Error(String errorMsg) {
                                            mWebView.loadUrl("javascript:headPhotoCallback('')");
                                        }
                                    });
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(Constans.LogTag, "压缩图片异常", throwable);
                                    mWebView.loadUrl("javascript:headPhotoCallback('')");
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == JSDefaultImpl.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            try {
                // The file path is read from the DATA column of the first row; a URI with no row
                // skips the upload without calling the page.
                Uri uri = data.getData();
                Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);  //获取到文件的路径
                    cursor.close();
                    File image = new File(path);
                    boolean exists = image.exists();
                    boolean file = image.isFile();
                    // Only an existing regular file is compressed; otherwise nothing is sent to
                    // the page.
                    if (exists && file) {
                        Luban.compress(mActivity, image)
                                .putGear(Luban.THIRD_GEAR)      // 设定压缩档次，默认三挡
                                .asObservable()
                                .subscribe(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        UploadImaUtils uploadImaUtils = new UploadImaUtils();
                                        uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                            @Override
                                            public void Sucess(String ImageNetPath) {
                                                mWebView.loadUrl("javascript:headPhotoCallback('" + ImageNetPath + "')");
                                            }

                                            @Override
                                            public void Error(String errorMsg) {
                                                mWebView.loadUrl("javascript:headPhotoCallback('')");
                                            }
                                        });


                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.e(Constans.LogTag, "压缩图片异常", throwable);
                                        mWebView.loadUrl("javascript:headPhotoCallback('')");
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // Reloads the address ShareUrl saved; if none was saved, the default empty string is
            // what gets loaded.
            String sharepage = (String) SharedPreferencesUtils.getParam(mActivity, "shareUrl", "");
            loadUrl(sharepage);
        }
    }



    /**
     * The error-page button listeners are set again on each resume, replacing the previous ones.
     */
    public void onResume() {
        initListener();
    }


    /**
     * Nothing is paused here.
     */
    public void onPause() {

    }

    /**
     * Reads the web view's address, so bridge methods post to the UI thread before calling it.
     */
    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    /**
     * 判断是否首页跳转过来的
     */
    public boolean isHost() {
        String url = mWebView.getUrl();
        Log.e(Constans.LogTag, "url=" + url);
        return StringUtils.TextIsEmpty(url) ? false : url.equals(Constans.BaseUrl) ? true : false;
    }

    /**
     * 判断个人中心
     */
    public boolean isMyCenter() {
        String url = mWebView.getUrl();
        Log.e(Constans.LogTag, "url=" + url);

        return url == null ? false : url.equals(Constans.BaseUrl + Constans.MyCenter) ? true : false;
    }

    /**
     * 网页是否可以返回
     */
    public boolean returnForHigher() {
        boolean status = false;
        mWebView.loadUrl("javascript:ForNativeBack('')");
        return status;
    }

    /**
     * 网页刷新
     */
    public void Refresh() {
        GoneErrorPager();
        mWebView.reload();
    }

    /**
     * 显示错误页面
     */
    private void ShowErrorPager() {
        binding.ErroePager.ErroePagerAll.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏错误页面
     */
    private void GoneErrorPager() {
        binding.ErroePager.ErroePagerAll.setVisibility(View.GONE);
    }

    /**
     * The check-network button only reports connectivity with a toast, while the refresh button
     * hides the overlay and reloads.
     */
    private void initListener() {
        binding.ErroePager.CheckNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean status = NetUtils.isConnected(mActivity);
                if (!status) {
                    ToastUtils.showToast(mActivity, R.string.NetError);
                } else {
                    ToastUtils.showToast(mActivity, R.string.NetOk);
                }
            }
        });
        binding.ErroePager.RefreshPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
    }

    /**
     * If the binding has no image view it only logs; otherwise the image's drawable must be an
     * AnimationDrawable, or the cast throws.
     */
    private void showAnimatino() {
        if (binding.ImaForAmimation == null) {
            Log.e(Constans.LogTag, "加载进度条时ImaForAmimation=" + R.id.ImaForAmimation);
        } else {
            drawable = (AnimationDrawable) binding.ImaForAmimation.getDrawable();
            drawable.start();
            binding.llDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay even if the animation never started, because drawable may still be null.
     */
    private void StopAnimation() {
        if (drawable != null) {
            drawable.stop();
        }
        binding.llDialog.setVisibility(View.GONE);
    }


    /**
     * If the permission check fails, nothing happens and the page gets no signal. The start node
     * is the current location from LocationUtils and the end node is the given point, both in
     * BD09LL coordinates.
     */
    private void startBaiduNavi(double longitude, double latitude) {

        if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {
            LocationUtils utils = LocationUtils.getInstance();
            BDLocation location = utils.getLatlng();
            BNRoutePlanNode sNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }
    }

}
