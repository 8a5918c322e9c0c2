/*
 * Drives one embedded Tencent X5 WebView inside an activity: it configures the view, loads the
 * start URL, routes link clicks and shows a loading animation while pages load. It also exposes a
 * JavaScript bridge named android, through which the page starts native screens, payments, photo
 * upload, scanning, navigation and sharing. Results of native screens come back through
 * OnActivityResult, which the host activity must forward, and are pushed to the page by loading
 * javascript: URLs such as headPhotoCallback. Flags set by the page (payment success, cancel,
 * review page, order number) are kept in fields and later read by BackClick to choose where the
 * back action leads. The host must also forward onResume, which delivers a date the page stored
 * earlier, and call onDestory last, since it clears the view and activity references.
 */
package com.garnevia.ptgapp.WebWork;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garnevia.ptgapp.AutoUpdate.AutoUpdate;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.MainActivity;
import com.garnevia.ptgapp.Pay.Alipay;
import com.garnevia.ptgapp.Pay.Wexin.WXPay;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Scan.ScannerActivity;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.JSDefaultImpl;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.Utils.Utils;
import com.garnevia.ptgapp.Utils.WebLinks;
import com.garnevia.ptgapp.WebViewActivity;
import com.garnevia.ptgapp.databinding.FragmentMainBinding;
import com.garnevia.ptgapp.share.ShareActivity;
import com.garnevia.tryappcore.utils.DisplayUtils;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * One instance per hosting activity; the constructor performs all setup, so the view and binding
 * must already be inflated when it is created.
 */
public class WebViewForNewActivityModel {

    /**
     * Context for every intent, toast and preference read in this class; set to null by onDestory.
     */
    private Activity mActivity;
    private WebView mWebView;
    /**
     * Order number from the latest payment request by the page; BackClick uses it to build the
     * order view URL after a successful payment.
     */
    private String PublicSn;
    /**
     * Set when a payment starts and cleared by the finishing callbacks, so a second openAliPay or
     * wxpay call while one is running is ignored.
     */
    private boolean isPaying;
    /**
     * Base for the payment result pages: plugin_success, plugin_error and plugin_cancel are
     * resolved against it.
     */
    private String hostUrl = Constans.BaseUrl;
    private FragmentMainBinding binding;
    /**
     * Activity class started for in-app new pages (OpenNewActivity, the order list); it receives
     * the URL under Constans.TheUrl.
     */
    private Class<?> cls;
    /**
     * Set by the page through PaySuccessNotice and reset by BackClick once it has acted on it.
     */
    private boolean JsPaySuccess;
    private boolean JsIsCancelSuccess;
    private boolean isReviewPage;
    private AutoUpdate update;
    /**
     * Timestamps from onProgressChanged, used to decide whether a load is slow enough to show the
     * animation.
     */
    private long loadingStartTime;
    private long loadingProgressTime;
    private AnimationDrawable drawable;
    /**
     * File the camera writes into; OnActivityResult compresses and uploads it. It stays null until
     * photo() runs, and while null the camera branch does nothing.
     */
    private File photo_Ima = null;
    String imagepath;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final int codescan = 1010;
    private final int code = 1009;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Crop output target. IMAGE_FILE_LOCATION is static and is set when the class initializes,
     * before any instance field, so this works even though it is declared below.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    /**
     * Runs the whole setup through onCreate at once, so webView and binding must be non-null when
     * this is called.
     */
    public WebViewForNewActivityModel(Activity activity, String url, WebView webView, FragmentMainBinding binding, Class<?> cls) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.binding = binding;
        this.cls = cls;
        onCreate(url);
    }

    /**
     * 方法描述：
     * @param url 访问的网络地址
     */
    @SuppressLint("JavascriptInterface")
    private void onCreate(String url) {
        // The first show is wrapped so that a failing animation, such as a ClassCastException from
        // the drawable cast, does not stop the WebView setup below.
        try {
            showAnimatino();

        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // The page cannot read local files; local images reach it only as network paths passed to
        // headPhotoCallback after upload.
        webSettings.setAllowFileAccess(false);
        // 缓存模式
        boolean connected = NetUtils.isConnected(mActivity);
        // Cache mode is chosen once, from connectivity at creation: online always fetches fresh,
        // offline serves only cached copies. It is not re-evaluated if the network changes later.
        if (connected) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // 开啓本地dom缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        // 开启数据库缓存
        mWebView.getSettings().setDatabaseEnabled(true);
        // 设置出现滚动条
        mWebView.getSettings().setUseWideViewPort(true);
        // 设置默认缩放方式
        mWebView.getSettings().setLayoutAlgorithm(WebSettings
                .LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置其缓存路径
        String cacheDirPath = mActivity.getFilesDir()
                .getAbsolutePath() + APP_CACAHE_DIRNAME;
        // Database and app cache share one folder: the app's private files directory plus
        // /webcache.
        Log.i(Constans.LogTag, "cacheDirPath=" +
                cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Registered before loadUrl so the first page can already call window.android; the page
        // can reach the methods of JsInteration marked @JavascriptInterface.
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        mWebView.loadUrl(url);

        // 对mWebView设置监听器
        mWebView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never follows a link by itself; every
                // navigation request is routed by the branches below.
                LogUtil.e( "url=" + url + ",---WebUrl=" + view.getUrl()
                );
                // UrlIsEquality(target, current page) compares only the last path segment; a match
                // reloads in this view instead of opening another activity.
                if (UrlIsEquality(url, view.getUrl())) {
                    view.loadUrl(url);
                    LogUtil.e( "页面相同");
                } else {
                    // tel: links go to the system through ACTION_VIEW; other targets are split by
                    // WebLinks.staysInApp between a new in-app page and an outside handler.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        mActivity.startActivity(intent);
                    } else if (WebLinks.staysInApp(url, view.getUrl())) {
                        NewWebActivity.openMe(mActivity, url);
                    } else {
                        WebLinks.openOutside(mActivity, url);
                    }
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(Constans.LogTag, url + "新web加载的地址");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The view is made visible when a page finishes and is not hidden again for later
                // loads.
                webView.setVisibility(View.VISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            //播放动画在网页到达100%的时候关闭
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 0 stamps the load start. The first report between 20 and 99 after that
                // start sets loadingProgressTime, which makes the guard false for the rest of this
                // load; the animation is shown only if that first report arrives more than 1000 ms
                // after start. Example: start at t=0 and 35% at t=1400 shows it; 35% at t=600
                // means it is not shown again for this load.
                if (newProgress == 0) {
                    loadingStartTime = System.currentTimeMillis();

                } else if (newProgress >= 20 && newProgress < 100 && loadingProgressTime < loadingStartTime) {
                    loadingProgressTime = System.currentTimeMillis();
                    if (loadingProgressTime - loadingStartTime > 1000) {
                        showAnimatino();
                    }
                } else if (newProgress==100) {

                    // Reaching 100 hides the overlay whether or not this load showed it.
                    StopAnimation();

                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 方法描述：跳转个人中心
     */
    private void Go2PersonalCenter() {
        // Starts MainActivity without extras; BackClick uses this when the current URL ends in
        // &002.
        Log.e(Constans.LogTag, "跳转个人中心");
        Intent go2Main = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(go2Main);
    }

    /**
     * 方法描述：跳转首尔
     */
    private void Go2First() {
        Log.e(Constans.LogTag, "跳转首尔");
        Intent go2Main = new Intent(mActivity, MainActivity.class);
        // isFirst=true is the only difference from Go2PersonalCenter.
        go2Main.putExtra("isFirst", true);
        mActivity.startActivity(go2Main);
    }

    /**
     * 方法描述：跳转订单列表
     */
    private void Go2OrderList() {
        // A stored username decides the path: if it is empty or missing, LoginActivity opens;
        // otherwise the order URL is built from the value and key fields of Utils.getUserName.
        String name = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (TextUtils.isEmpty(name)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            JSONObject username = Utils.getUserName(mActivity);
            String TheUrl = null;
            try {
                // A JSONException leaves TheUrl null, so a failure toast is shown instead of
                // opening an incomplete URL.
                TheUrl = Constans.myorder + username.getString("value") + "&key=" + username
                        .getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TheUrl == null) {
                ToastUtils.showToast(mActivity, "跳转订单列表失败");
            } else {
                Intent go2New = new Intent(mActivity, cls);
                // The &002 suffix marks the order list, so BackClick on that page goes to the
                // personal center instead of finishing.
                go2New.putExtra(Constans.TheUrl, TheUrl + "&002");
                Log.e(Constans.LogTag, "跳转订单列表");
                mActivity.startActivity(go2New);
            }
        }
    }

    /**
     * 方法描述：打开新页面
     *
     * @param TheUrl 打开的地址
     */
    public void OpenNewActivity(String TheUrl, boolean isPost) {
        Intent go2New = new Intent(mActivity, cls);
        go2New.putExtra(Constans.TheUrl, TheUrl);
        // With FLAG_ACTIVITY_CLEAR_TOP, if cls is already in the task, the activities above it are
        // closed and that instance is brought forward or recreated with this intent.
        go2New.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.e(Constans.LogTag, "OpenNewActivityURL=" + TheUrl);
        mActivity.startActivity(go2New);
    }

    /**
     * 方法描述：微信支付
     *
     * @param str JSON串
     * @param sn  支付单号
     */

    private void doWXPay(final String str, String sn) {
        // init with the activity and app id runs before getInstance on every payment.
        WXPay.init(mActivity, Constans.WXAppid);
        WXPay.getInstance().doPay(str, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // Each outcome clears isPaying. Except for error code 1, each also loads a result
                // page (plugin_success, plugin_error or plugin_cancel) with the order number and
                // the getPayResult suffix appended.
                isPaying = false;
                ToastUtils.showToast(mActivity, "支付成功");
                String WebUrl = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils
                        .getPayResult(mActivity);
                Log.e(Constans.LogTag, "微信支付成功");
                loadUrl(WebUrl);
            }

            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    // Code 1 only shows a toast; no result page is loaded, so the page stays where
                    // it is.
                    case 1:
                        isPaying = false;
                        ToastUtils.showToast(mActivity, "未安装微信或微信版本过低");
                        Log.e(Constans.LogTag, "微信支付失败");
                        break;
                    case 2:
                        isPaying = false;
                        ToastUtils.showToast(mActivity, "参数错误");
                        String WXWebUrl = hostUrl + "payment/plugin_error.jhtml?sn=" + sn +
                                StringUtils.getPayResult(mActivity);
                        loadUrl(WXWebUrl);
                        Log.e(Constans.LogTag, "微信支付参数错误");
                        break;
                    case 3:
                        isPaying = false;
                        ToastUtils.showToast(mActivity, "支付失败");
                        String WebUrl = hostUrl + "payment/plugin_error.jhtml?sn=" + sn +
                                StringUtils.getPayResult(mActivity);
                        loadUrl(WebUrl);
                        Log.e(Constans.LogTag, "微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                isPaying = false;
                String weixinUrl = StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag, "微信支付取消weixinUrl=" + weixinUrl);
                String webUrl = hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + weixinUrl;
                loadUrl(webUrl);
            }
        });
    }

    /**
     * 方法描述：支付
     *
     * @param str      支付参数
     * @param sn       订单号
     * @param pluginId 支付方式id
     */
    private void doAlipay(String str, final String sn, String pluginId) {
        Log.e(Constans.LogTag, "调用支付宝支付");
        // Checks for the Alipay app first; without it the payment flag is cleared at once and no
        // request is made.
        boolean installed = Alipay.checkAliPayInstalled(mActivity);
        if (!installed) {
            isPaying = false;
            ToastUtils.showToast(mActivity, R.string.AliPayToast);
            Log.e(Constans.LogTag, "未安装支付宝");
        } else {
            Alipay alipay = new Alipay(mActivity, str, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    isPaying = false;
                    String WebUrl = hostUrl + "payment/plugin_success.jhtml?sn=" + sn+StringUtils
                            .getPayResult(mActivity);
                    loadUrl(WebUrl);

                }

                @Override
                public void onDealing() {
                    // A pending result leaves isPaying set and loads no page; only a later
                    // success, error or cancel clears it.
                    ToastUtils.showToast(mActivity, "支付处理中...");
                }

                @Override
                public void onError(int errorCode) {
                    // Every error code, including unknown ones through default, loads the
                    // plugin_error page and clears the flag.
                    switch (errorCode) {
                        case 1:
                            isPaying = false;
                            String WebUrl = hostUrl + "payment/plugin_error.jhtml?sn=" + sn+StringUtils
                                    .getPayResult(mActivity);
                            loadUrl(WebUrl);
                            break;
                        case 2:
                            String errorWebUrl = hostUrl + "payment/plugin_error.jhtml?sn=" +
                                    sn +StringUtils.getPayResult(mActivity);
                            loadUrl(errorWebUrl);
                            isPaying = false;
                            break;
                        case 3:
                            String payWebUrl = hostUrl + "payment/plugin_error.jhtml?sn=" +
                                    sn+StringUtils.getPayResult(mActivity);
                            loadUrl(payWebUrl);
                            isPaying = false;
                            break;
                        default:
                            String defaultWebUrl = hostUrl + "payment/plugin_error.jhtml?sn=" +
                                    sn + StringUtils.getPayResult(mActivity);
                            loadUrl(defaultWebUrl);
                            isPaying = false;
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    isPaying = false;
                    String webUrl = hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn +
                            StringUtils.getPayResult(mActivity);
                    loadUrl(webUrl);
                }
            });
            // Starts the request; results arrive through the callback above, which navigates via
            // loadUrl so the load is posted to the view.
            alipay.doPay();
        }

    }

    /**
     * js接口
     */
    public class JsInteration {


        /**
         * Same effect as Go2First: MainActivity with isFirst=true.
         */
        @JavascriptInterface
        public void goHome() {
            // 这个方法是用在h5页面中，跳转到首页
            Log.e(Constans.LogTag, "跳转首页");
            Intent intent = new Intent(mActivity, MainActivity.class);
            intent.putExtra("isFirst", true);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void showSource(String html) {

        }


        // js上传照片，js需要定义callback方法headPhotoCallback
        // 返回值是string形式
        @JavascriptInterface
        public String headPhoto(String key) {


            // Starts the camera and returns the key unchanged at once; the uploaded image path
            // comes later through headPhotoCallback, not as this return value.
            photo();


            return key;
        }

        /**
         * 方法描述：相册选择图片
         *
         * @param key
         */
        @JavascriptInterface
        public String headAlbumPhoto(String key) {


            // Like headPhoto, but picks from the gallery; the result also reaches the page through
            // headPhotoCallback.
            photoAlbum();


            return key;
        }

        /**
         * 方法描述：获取当前位置
         *
         * @return
         */
        @JavascriptInterface
        public String getPosition() {
            // Returns a JSON string with lat and lon from LocationUtils; if a put throws, the
            // partly filled object is still returned.
            JSONObject json = new JSONObject();
            LocationUtils instance = LocationUtils.getInstance();
            try {
                json.put("lat", instance.getLat());
                json.put("lon", instance.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        // 调起百度导航
        @JavascriptInterface
        public void getNavigation(double companyLongitude, double companyLatitude) {
            // Longitude comes first, in the same order startBaiduNavi takes.
            startBaiduNavi(companyLongitude, companyLatitude);
        }

        // 调起百度导航
        @JavascriptInterface
        public void getNavigation1(String companyLongitude, String companyLatitude) {
            // Variant for pages that pass text; Double.valueOf throws NumberFormatException for
            // non-numeric input, and then no route is planned.
            startBaiduNavi(Double.valueOf(companyLongitude), Double.valueOf(companyLatitude));
        }

        // 监测网络
        @JavascriptInterface
        public boolean checkNetWork() {
            return NetUtils.isConnected(mActivity);
        }


        // 支付宝支付
        @JavascriptInterface
        public String openAliPay(String key, String SN) {
            LogUtil.e( "支付参数=" + key);
            // PublicSn is updated even while a payment is running, but doAlipay runs only when
            // isPaying was false; the key is echoed back to the page.
            PublicSn = SN;
            if (!isPaying) {
                isPaying = true;
                doAlipay(key, SN,null);
            }
            return key;
        }

        // 微信支付
        @JavascriptInterface
        public String wxpay(String key, String SN) {

            LogUtil.e( "调用微信支付-- sn=" + SN + ",参数=" + key);
            // Same guard as openAliPay: the order number is always stored, and the payment starts
            // only if none is running.
            PublicSn = SN;
            if (!isPaying) {
                isPaying = true;
                doWXPay(key, SN);
            }
            return key;
        }

        @JavascriptInterface
        public String openScan(String key) {

            // Below Android 6 the runtime check is skipped. Without camera permission, the request
            // is made with code 1010 and the scanner is not opened, so the page has to call again
            // after the user grants it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, codescan);
                    return key;
                }
            }
            ScannerActivity.gotoActivity(mActivity, false, 0);
            return key;
        }

        //获取ChannelId 给相应写在web的绑定推送的方法调用
        @JavascriptInterface
        public String getChannelId() {
            String channelId = Constans.channelId;
            Log.d("wisely", ">------clientid:" + channelId);

            return channelId;
        }

        // 调起拨号键盘
        @JavascriptInterface
        public String openCall(String key) {

            // ACTION_DIAL only fills the dialer with the number; the user places the call. An
            // empty string is returned.
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            Uri data = Uri.parse("tel:" + key);
            phoneIntent.setData(data);
            mActivity.startActivity(phoneIntent);
            return "";
        }

        //调用此方法会调起原生的分享页
        @JavascriptInterface
        public void ShareUrl(String Id, String title, String images, String Wxdes) {

            String url = Constans.BaseUrl.substring(0, Constans.BaseUrl.lastIndexOf("/"));
            String newUrl;
            // An Id containing ';' is split on ';' and 'amp' is removed from each piece, so
            // /p?a=1&amp;b=2 becomes /p?a=1&b=2; any other 'amp' text in the pieces is removed
            // too.
            if (!Id.contains(";")) {
                newUrl = url + Id;
            } else {
                String[] split = Id.split(";");
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    str.append(split[i].replace("amp", ""));
                }
                newUrl = url + str.toString();
            }
            Intent goPath = new Intent(mActivity, ShareActivity.class);

            Bundle data = new Bundle();
            // 使用putExtra方式传递数据
            data.putString("newUrl", newUrl);
            data.putString("title", title);
            data.putString("content", Wxdes);
            data.putString("imageUrl", images);

            goPath.putExtras(data);
            // Request code 17 ties the share result to OnActivityResult, which reloads the page
            // URL saved below.
            mActivity.startActivityForResult(goPath, 17);
            // 网页地址只能在界面线程读取
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesUtils.setParam(mActivity, "shareUrl", getCurrentUrl());
                }
            });

        }

        //打开原生地图页面
        @JavascriptInterface
        public void NativeMapModel(final int index) {
            // Posted to the view's thread; index is passed to DiDiMapActivity as the Model extra.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
                    Log.e(Constans.LogTag, "切换地图模式index=" + index);
                    go2Map.putExtra("Model", index);
                    mActivity.startActivity(go2Map);
                }
            });
        }

        //在新页面中打开指定地址
        @JavascriptInterface
        public void getSuggest(String Content) {
            // Content is passed as an extra to WebViewActivity; nothing is loaded here.
            Intent go = new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content", Content);
            mActivity.startActivity(go);
        }

        /**
         * 方法描述：获取用户名
         *
         * @return
         */
        @JavascriptInterface
        public String getUsername() {
            // Returns JSON with key and value: value is the stored username DES-encrypted with key
            // and written as upper-case hex, and key is the first 8 characters of the MD5 of the
            // literal text username, so it is the same on every call.
            String name = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (!TextUtils.isEmpty(name)) {
                try {
                    //生成秘钥key
                    String key = Des.MD5("username").substring(0, 8);
                    System.out.println("加密后的key:" + name + "\n需加密数据为:" + name);
                    //du数据使用key进行加密
                    String encrypt = Des.toHexString(Des.encrypt(name, key)).toUpperCase();
                    JSONObject object = new JSONObject();
                    object.put("key", key);
                    object.put("value", encrypt);
                    LogUtil.e("object=" + object.toString());
                    return object.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // With no username, the current page is saved under url and LoginActivity opens;
                // the page gets null here, and also when encryption throws.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        String CurrentUrl = getCurrentUrl();
                        SharedPreferencesUtils.setParam(mActivity, "url", CurrentUrl);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    }
                });
            }
            return null;
        }

        //调用此方法就跳转投诉页面
        @JavascriptInterface
        public void complain(String username) {
            Intent go = new Intent(mActivity, WebViewActivity.class);
            go.putExtra("Content", username);
            mActivity.startActivity(go);

        }

        //调用此方法跳转至指定商家页面
        @JavascriptInterface
        public void go2SellerPager(String url) {
            Log.e(Constans.LogTag, "跳转到指定商家页面" + url);
            // url is appended to BaseUrl as given and loaded in this same view.
            loadUrl(Constans.BaseUrl + url);
        }

        // 打开新页面
        @JavascriptInterface
        public void OpenNewActivity(String url, boolean isPost) {
            // Same behavior as the outer OpenNewActivity: cls with the URL extra and
            // FLAG_ACTIVITY_CLEAR_TOP.
            Intent go2New = new Intent(mActivity, cls);
            go2New.putExtra(Constans.TheUrl, url);
            go2New.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.e(Constans.LogTag, "OpenNewActivityURL=" + url);
            mActivity.startActivity(go2New);


        }

        //关闭该页面
        @JavascriptInterface
        public void Finish() {
            // Finishes the hosting activity directly, without the checks in BackClick.
            mActivity.finish();
            Log.e(Constans.LogTag, "关闭页面");
        }

        //调用本地的返回逻辑
        @JavascriptInterface
        public void OrderFinish() {
            // Runs the same decision as the back action, so flags the page set earlier (payment
            // success, cancel, review) take effect.
            BackClick();
            LogUtil.e( "调用本地的返回方法");
        }

        @JavascriptInterface
        public void detailPages(boolean enableBack) {

        }

        @JavascriptInterface
        public void Go2PersonalCenter() {
            Log.e(Constans.LogTag, "跳转个人中心");
            Intent go2Main = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(go2Main);
        }

        /**
         * 方法描述：跳转订单列表
         */
        @JavascriptInterface
        public void Go2OrderList() {
            // Same steps as the private Go2OrderList, including the login redirect and the &002
            // suffix.
            String name = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            if (TextUtils.isEmpty(name)) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                JSONObject username = Utils.getUserName(mActivity);
                String TheUrl = null;
                try {
                    TheUrl = Constans.myorder + username.getString("value") + "&key=" + username
                            .getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TheUrl == null) {
                    ToastUtils.showToast(mActivity, "跳转订单列表失败");
                } else {
                    Intent go2New = new Intent(mActivity, cls);
                    go2New.putExtra(Constans.TheUrl, TheUrl + "&002");
                    Log.e(Constans.LogTag, "跳转订单列表");
                    mActivity.startActivity(go2New);
                }
            }
        }

        /**
         * 方法描述：跳转首尔
         */
        @JavascriptInterface
        public void Go2First() {
            Log.e(Constans.LogTag, "跳转首尔");
            Intent go2Main = new Intent(mActivity, MainActivity.class);
            go2Main.putExtra("isFirst", true);
            mActivity.startActivity(go2Main);
        }

        @JavascriptInterface
        public void setDate(String time) {
            Log.e(Constans.LogTag, "接收网页选中的时间值" + time);
            // Stored in a static field, not on this instance, so the next onResume of any instance
            // pushes it to its page once.
            Constans.JsSelectTime = time;

        }

        //从支付页面跳转
        @JavascriptInterface
        public void PaySuccessNotice(boolean isSuccess) {
            Log.e(Constans.LogTag, "到了支付成功页");
            // Only records the flag; BackClick reads it on the next back action.
            JsPaySuccess = isSuccess;

        }

        //点击取消支付 或者订单
        @JavascriptInterface
        public void isCanceled(boolean isCancel) {
            // Read by BackClick, which then opens the order list and resets the flag.
            JsIsCancelSuccess = isCancel;
        }

        /**
         * 方法描述：到了评论页面，销毁时到订单列表
         *
         * @param review
         */
        @JavascriptInterface
        public void isReviewPage(boolean review) {
            Log.e(Constans.LogTag, "是评论页面");
            // Read by BackClick, which then opens the order list and resets the flag.
            isReviewPage = review;
        }
    }

    /**
     * Posts to the view so it can be called from bridge methods and SDK callbacks off the UI
     * thread; the load happens later, not before this returns.
     */
    public void loadUrl(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(Constans.LogTag, "url = " + url);
                mWebView.loadUrl(url);
            }
        });
    }


    /**
     * Creates /SSL/TempImas/ under external storage if needed and returns that directory plus
     * <timestamp>random.jpg, also kept in imagepath; e.g. 12345 gives
     * .../SSL/TempImas/12345random.jpg.
     */
    private String getPhotopath(long timestamp) {
        String storePath = Environment.getExternalStorageDirectory() + "/SSL/TempImas/";
        File appDir = new File(storePath);
        appDir.mkdirs();
        imagepath = timestamp + "random.jpg";
        storePath = storePath + imagepath;
        this.imagepath = storePath;
        return storePath;
    }

    /**
     * 方法描述：拍照
     */
    private void photo() {
        //创建拍照存储的图片文件
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from the current time, so each shot gets a new file; photo_Ima keeps only
        // the latest.
        photo_Ima = new File(getPhotopath(System.currentTimeMillis()));
        //设置Action为拍照
        Uri fromFile = Uri.fromFile(photo_Ima);
        //将拍照结果保存至photo_file的Uri中，不保留在相册中
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
        //跳转到调用系统相机
        mActivity.startActivityForResult(intentPhote, JSDefaultImpl.REQUEST_CODE_CAMERA);
    }

    /**
     * 方法描述：相册选择图片
     */

    private void photoAlbum() {
        // Picks from MediaStore's external images; OnActivityResult resolves the returned URI to a
        // file path.
        Intent intentPicture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intentPicture, JSDefaultImpl.REQUEST_CODE_ALBUM);
    }

    /**
     * 方法描述：拍照或者相册选择之后，显示的图片
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. Camera, album, share (17) and crop (18)
        // are handled, each only with RESULT_OK; a cancel does nothing and the page gets no
        // callback.
        if (requestCode == JSDefaultImpl.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            try {

                //上传图片的工具类
                UploadImaUtils upload = new UploadImaUtils();
                if (photo_Ima != null) {

                    // Luban compresses at gear 3 and emits the compressed file, which is uploaded;
                    // the page's headPhotoCallback gets the network path, or an empty string if
                    // the upload or the compression fails.
                    Luban.compress(mActivity, photo_Ima)
                            .putGear(3)
                            .asObservable()
                            .subscribe(new Action1<File>() {

                                @Override
                                public void call(File file) {
                                    UploadImaUtils instance = new UploadImaUtils();
                                    instance.UploadImage(file, new UploadImaUtils
                                            .UploadImageCallback() {

                                        @Override
                                        public void Sucess(String ImageNetPath) {
                                            // The path is placed inside single quotes in a
                                            // javascript: URL.
                                            mWebView.loadUrl("javascript:headPhotoCallback('" +
                                                    ImageNetPath + "')");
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
                                    //处理异常
                                    Log.e(Constans.LogTag, "压缩图片异常", throwable);
                                    mWebView.loadUrl("javascript:headPhotoCallback('')");
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == JSDefaultImpl.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {


            // The chosen URI is queried through the content resolver and its DATA column read as a
            // file path; nothing happens if the cursor is null or empty or the path is not an
            // existing regular file.
            Uri imageUri = data.getData();
            Cursor cursor = mActivity.getContentResolver().query(imageUri, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images
                        .Media.DATA));
                cursor.close();
                File cutFile = new File(path);
                cutFile.exists();
                cutFile.isFile();
                try {
                    if (cutFile.exists()&&cutFile.isFile()) {
                        Luban.compress(mActivity, cutFile)
                                .putGear(3)
                                .asObservable()
                                .subscribe(new Action1<File>() {

                                    @Override
                                    public void call(File file) {
                                        UploadImaUtils instance = new UploadImaUtils();
                                        instance.UploadImage(file, new UploadImaUtils
                                                .UploadImageCallback() {

                                            @Override
                                            public void Sucess(String ImageNetPath) {
                                                mWebView.loadUrl("javascript:headPhotoCallback('" +
                                                        ImageNetPath + "')");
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
                                        //处理异常
                                        Log.e(Constans.LogTag, "压缩图片异常", throwable);
                                        mWebView.loadUrl("javascript:headPhotoCallback('')");
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {

            // Reloads the page that was open when sharing started, as saved by ShareUrl.
            String sharepage = (String) SharedPreferencesUtils.getParam(mActivity, "shareUrl", "");
            loadUrl(sharepage);
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {


            File f = new File(imageUri.getEncodedPath());


        }
    }

    /**
     * 方法描述：调整系统相册图片裁剪
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 crop, 78dp in pixels on both sides, written as
        // JPEG to imageUri instead of being returned in the intent; the result comes back as
        // request 18.
        Intent intentPictureZoom = new Intent("com.android.camera.action.CROP");

        // 设置裁剪
        intentPictureZoom.setDataAndType(uri, "image/*");
        intentPictureZoom.putExtra("crop", "true");
        // 裁剪框的比例，1：1

        intentPictureZoom.putExtra("aspectX", 1);

        intentPictureZoom.putExtra("aspectY", 1);

        // 裁剪后输出图片的尺寸大小

        int height = DisplayUtils.dp2px(mActivity, 78);
        intentPictureZoom.putExtra("outputX", height);

        intentPictureZoom.putExtra("outputY", height);

        intentPictureZoom.putExtra("scale", true);

        // 图片格式

        intentPictureZoom.putExtra("return-data", false);
        intentPictureZoom.putExtra("output", imageUri);

        intentPictureZoom.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intentPictureZoom.putExtra("noFaceDetection", true); // 取消人脸识别

        mActivity.startActivityForResult(intentPictureZoom, 18);

    }

    public void onResume() {
        // Delivers any date stored by setDate to the page.
        SetJsTimeData();
    }

    public void onPause() {
    }

    /**
     * 方法描述：js数据传递
     */
    private void SetJsTimeData() {
        // Sent once: the value is cleared after sending, so a later resume does not repeat it.
        if (!TextUtils.isEmpty(Constans.JsSelectTime)) {
            Log.e(Constans.LogTag, "对js传递时间值=" + Constans.JsSelectTime);
            mWebView.loadUrl("javascript:getDate('" + Constans.JsSelectTime + "')");
            Constans.JsSelectTime = null;
        }

    }

    /**
     * 方法描述：获取当前的URL
     */
    public String getCurrentUrl() {
        // Reads WebView.getUrl; ShareUrl and getUsername call this inside a post to the view.
        return mWebView.getUrl();
    }

    /**
     * True only when the current URL equals BaseUrl exactly; any query or extra path makes it
     * false, and an empty URL gives false.
     */
    public boolean isHost() {
        String url = mWebView.getUrl();
        Log.e(Constans.LogTag, "url=" + url);
        if (StringUtils.TextIsEmpty(url)) {

            return false;
        }
        return url.equals(Constans.BaseUrl);
    }
    /**
     * 方法描述：个人中心进行二次点击判断
     */
    public boolean isMyCenter() {
        // Exact match against BaseUrl plus MyCenter; a null URL gives false.
        String url = mWebView.getUrl();
        Log.e(Constans.LogTag, "url=" + url);
        if (url == null) {

            return false;
        }
        return url.equals(Constans.BaseUrl + Constans.MyCenter);
    }

    /**
     * 方法描述：通知网页执行返回逻辑
     */

    public boolean returnForHigher() {
        // Asks the page to run ForNativeBack and returns false without waiting; the page's
        // reaction is not reported back here.
        boolean back = false;

        mWebView.loadUrl("javascript:ForNativeBack('')");
        return back;
    }

    /**
     * 方法描述：刷新当前的页面
     */
    public void Refresh() {
        // Reloads whatever page is current, keeping the cache mode set at creation.
        mWebView.reload();
    }

    /**
     * 方法描述：设置错页面的出现
     */
    private void ShowErrorPager() {
        // Shows the error layer from the binding over the page.
        binding.ErroePager.ErroePagerAll.setVisibility(View.VISIBLE);
    }

    /**
     * 方法描述：设置错误页面消失
     */
    private void GoneErrorPager() {
        // Hides the error layer again.
        binding.ErroePager.ErroePagerAll.setVisibility(View.GONE);
    }

    /**
     * 方法描述：监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        // The check button only reports connectivity with a toast; the refresh button reloads the
        // current page.
        binding.ErroePager.CheckNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connected = NetUtils.isConnected(mActivity);
                if (!connected) {
                    ToastUtils.showToast(mActivity, R.string.NetError);
                } else {
                    ToastUtils.showToast(mActivity, R.string.NetOk);
                }
            }
        });
        binding.ErroePager.RefreshPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Refresh();
            }
        });

    }

    /**
     * 方法描述：显示加载的等待进度条
     */
    private void showAnimatino() {
        // A missing image view only logs. Otherwise its drawable is cast to AnimationDrawable,
        // started, and kept in drawable so StopAnimation stops the same one.
        if (binding.ImaForAmimation == null) {
            Log.e(Constans.LogTag, "加载进度条时ImaForAmimation=" + R.id.ImaForAmimation);

        } else {
            drawable = (AnimationDrawable) binding.ImaForAmimation.getDrawable();
            drawable.start();
            binding.llDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 方法描述：关闭加载的等待进度条
     */
    private void StopAnimation() {
        // drawable stays null until showAnimatino has started one; the overlay is hidden either
        // way.
        if (drawable != null) {
            drawable.stop();
        }
        binding.llDialog.setVisibility(View.GONE);
    }

    /**
     * 启动百度导航
     *
     * @param companyLongitude 经度
     * @param companyLatitude  纬度
     */
    private void startBaiduNavi(double companyLongitude, double companyLatitude) {

        // Does nothing unless BaiduNaviUtils reports the permissions; the start node is the
        // location last held by LocationUtils and the end node is the given point, both as BD09LL
        // coordinates.
        if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {
            LocationUtils locationutils = LocationUtils.getInstance();
            BDLocation latlng = locationutils.getLatlng();
            BNRoutePlanNode sNode = new BNRoutePlanNode(latlng.getLongitude(), latlng.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(companyLongitude, companyLatitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }
    }

    /**
     * 方法描述：物理返回键事件
     */
    public void BackClick() {
        // Decides first by the last four characters of the current URL, then by page-set flags, in
        // this order: &001 opens the order list, &002 the personal center, payment success the
        // order view, cancel or review the order list; otherwise the activity finishes. An empty
        // URL does nothing.
        String currentUrl = mWebView.getUrl();
        Log.e(Constans.LogTag, "进入back逻辑,url=" + currentUrl);
        if (StringUtils.TextIsEmpty(currentUrl)) {
            return;

        } else {
            String s = currentUrl.substring(currentUrl.length() - 4);
            Log.e(Constans.LogTag, "截取的部分=" + s);
            if (s.equals("&001")) {
                Go2OrderList();
            } else if (s.equals("&002")) {
                Go2PersonalCenter();
            } else if (JsPaySuccess) {
                // The order view URL ends in &001, so back there leads to the order list, whose
                // &002 then leads to the personal center. Example: sn 42 gives BaseUrl +
                // app/member/order/viewSn.jhtml?sn=42 + pay result + &001.
                String URL = Constans.BaseUrl + "app/member/order/viewSn.jhtml?sn=" + PublicSn +
                        StringUtils.getPayResult(mActivity) + "&001";
                OpenNewActivity(URL, false);
                // Each flag is reset once used, so only the next back action follows a given page
                // signal.
                JsPaySuccess = false;
            } else if (JsIsCancelSuccess) {
                Go2OrderList();
                JsIsCancelSuccess = false;
            } else if (isReviewPage) {
                Go2OrderList();
                isReviewPage = false;
            } else {

                if (mActivity != null) {
                    mActivity.finish();
                }
            }


        }


    }


    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * Replaces only the reference; the settings, bridge and clients from onCreate are not applied
     * to the new view.
     */
    public void setmWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }


    /**
     * Must be the last call: afterwards mWebView and mActivity are null, so a later bridge call or
     * loadUrl on this instance fails.
     */
    public void onDestory() {
        mWebView.destroy();
        mWebView = null;
        mActivity = null;
    }

    /**
     * Compares last path segments. When both URLs contain '?', the query is cut off first, so
     * a/b.jhtml?x=1 and c/b.jhtml?y=2 match on b.jhtml. Otherwise the whole URLs are split on '/',
     * so a/b.jhtml?x=1 against a/b.jhtml compares b.jhtml?x=1 with b.jhtml and does not match.
     */
    private boolean UrlIsEquality(String oldUrl, String newUrl) {
        boolean isEquality = false;
        if (oldUrl.contains("?") && newUrl.contains("?")) {
            //将两个网址参数分割
            String[] oldParts = oldUrl.split("\\?");
            String[] newParts = newUrl.split("\\?");
            //根据/分割成数组
            String[] oldPath = oldParts[0].split("\\/");
            String[] newPath = newParts[0].split("\\/");
            LogUtil.e( "oldLast=" + oldPath +"  "+ "newLast=" + newPath);
            isEquality = oldPath[oldPath.length - 1].equals(newPath[newPath.length - 1]);
        } else {
            String[] oldLast = oldUrl.split("\\/");
            String[] newLast = newUrl.split("\\/");
            isEquality = oldLast[oldLast.length - 1].equals(newLast[newLast.length - 1]);
        }


        return isEquality;
    }
}
