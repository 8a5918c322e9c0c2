/*
 * Wires a Tencent X5 WebView from a data binding into the app: it sets up the view, loads the
 * start URL, and exposes a JavaScript bridge named "android". Through that bridge, pages start
 * camera or album uploads, Alipay and WeChat payments, Baidu navigation, code scanning, login
 * state and cache clearing. onPageStarted watches navigation: reaching the base URL, the member
 * center or the food list URL leaves the web flow. How it leaves depends on justFinish, read in
 * initView from the "returnModel" intent extra: either the activity finishes or the stack unwinds
 * to the map screen. Native results go back to the page either as a loaded payment result URL or
 * as a JavaScript call such as headPhotoCallback. Photo uploads only continue once the host passes
 * its activity results to OnActivityResult.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.Cache.DiskLruCacheHelper;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Pay.Alipay;
import com.garnevia.ptgapp.Pay.Wexin.WXPay;
import com.garnevia.ptgapp.Scan.ScannerActivity;
import com.garnevia.ptgapp.Utils.CacheUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.DataCleanManager;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.JSDefaultImpl;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.Utils.WebLinks;
import com.garnevia.ptgapp.databinding.FragmentMainBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 用于添加Web
 */
public class ForWebModel extends DefaultBaseModel {
    /**
     * Request code for the camera permission asked for in openScan; the grant result is delivered
     * to the activity, since this class has no permission callback.
     */
    private final int codescan = 1010;// 相机权限的请求码
    private final int code = 1009;
    /**
     * Appended to the app's private files directory to form one path used for both the WebView
     * database and the app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    private Activity mActivity;
    private WebView mWebView;
    private String url;
    private String hostUrl;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set by photo() before the camera starts and read in OnActivityResult, so only the latest
     * capture is compressed and uploaded.
     */
    private File photo_Ima = null;
    /**
     * Briefly holds the bare file name, then getPhotopath overwrites it with the full path.
     */
    String imagepath;
    private LinearLayout ll_dialog;
    private ImageView ImaForAmimation;
    private FragmentMainBinding binding;
    private AnimationDrawable drawable;
    /**
     * Start of the current load in milliseconds, set at progress 0; compared with
     * loadingProgressTime to decide if the loading animation is needed.
     */
    private long loadingStartTime;
    /**
     * While this is smaller than loadingStartTime, the slow-load check has not yet run for the
     * current load; setting it ends the check for that load.
     */
    private long loadingProgressTime;
    //返回方式  true== 直接结束当前Activity, false== 逐层返回到地图页
    private boolean justFinish;
    /**
     * Food list page; onPageStarted unwinds to the map when the WebView starts loading exactly
     * this URL.
     */
    private String isList = Constans.BaseUrl + "app/foods/index.jhtml";

    /**
     * All setup happens here through onCreate, so the binding must already hold mWebView, llDialog
     * and ImaForAmimation, and the activity's intent is read at once.
     */
    public ForWebModel(Activity context, String url, FragmentMainBinding mBinding) {
        this.mActivity = context;
        hostUrl = Constans.BaseUrl;
        this.mWebView = mBinding.mWebView;
        this.binding = mBinding;
        this.url = url;
        onCreate(url);
    }


    /**
     * initView runs first so justFinish and the animation views are set before any client callback
     * can use them; the bridge is added before the first loadUrl so the first page can call it.
     */
    private void onCreate(String url) {
        initView();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        // Pages are always fetched from the network rather than the HTTP cache, while DOM storage
        // and the database stay enabled.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Log.i(Constans.LogTag, "cacheDirPath=" + cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Every @JavascriptInterface method of JsInteration becomes callable from any page loaded
        // here as window.android.
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebLinks decides against the start URL whether a link stays in this view. Both
                // branches return true, so the WebView never navigates on its own.
                if (WebLinks.staysInApp(url, ForWebModel.this.url)) {
                    view.loadUrl(url);
                } else {
                    WebLinks.openOutside(mActivity, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The three checks use exact string equality, so a variant with a query string or
                // another trailing slash does not trigger a leave.
                if (url.equals(Constans.BaseUrl)) {
                    Log.e(Constans.LogTag, "返回到地图");
                    if (justFinish) {
                        mActivity.finish();
                    } else {
                        FinishToDiMap();
                    }
                } else if (url.equals(Constans.BaseUrl + Constans.MyCenter)) {
                    // The member center page hands control to AppManager.ReturnForMain with 3
                    // instead of showing the page here.
                    AppManager.getAppManager().ReturnForMain(3);
                } else if (url.equals(isList)) {
                    Log.e(Constans.LogTag, "返回到地图");
                    FinishToDiMap();
                }
                Log.d(Constans.LogTag, url + "拦截到了");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress 0 marks the start of a new load and resets the reference time for the
                // slow-load check.
                if (i == 0) {
                    loadingStartTime = System.currentTimeMillis();

                } else if (i >= 20 && i < 100 && loadingProgressTime < loadingStartTime) {
                    //记录加载时间
                    loadingProgressTime = System.currentTimeMillis();
                    //加载时间差
                    long loadingTime = loadingProgressTime - loadingStartTime;
                    // Example: the load starts at 1000 ms and progress 20 arrives at 1700 ms,
                    // giving 700 > 500, so the animation shows. If it arrived at 1300 ms, 300 is
                    // not enough, and since loadingProgressTime is now later than the start, no
                    // later progress event of that load checks again.
                    if (loadingTime > 500) {
                        showAnimatino();
                    }
                } else if (i == 100) {
                    // Hides the overlay whether or not it was shown during this load.
                    StopAnimation();
                }
                Log.e(Constans.LogTag, "i=" + i);
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ischecked = false;
                //用户点了已给返回健
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back first walks the page history; only when it is empty does the key leave
                    // the web flow. Only the ACTION_DOWN back event is consumed, and every other
                    // key or action goes on to normal handling.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        if (justFinish) {
                            mActivity.finish();
                        } else {
                            FinishToDiMap();
                        }
                    }
                    ischecked = true;
                }
                return ischecked;
            }
        });
    }

    /**
     * 程序执行一个递归操作，直到回到主界面来
     */
    private void FinishToDiMap() {
        // Each call finishes the top activity from AppManager and calls itself again, closing the
        // screens above the map one at a time. It returns as soon as an activity whose simple
        // class name is DiDiMapActivity is on top, including on the first call.
        CoreActvity audioPlayerActivity = AppManager.getAppManager().currentActivity();
        if (audioPlayerActivity.getClass().getSimpleName().equals("DiDiMapActivity")) {
            return;
        } else {
            AppManager.getAppManager().finishActivity();
            FinishToDiMap();
        }
    }

    /**
     * 微信支付
     *
     * @param pay_param
     * @param sn
     */
    private void doWXPay(String pay_param, final String sn) {
        // init runs on every payment, before getInstance, so doPay uses an instance set up with
        // the app id.
        WXPay.init(mActivity, Constans.WXAppid); //初始化微信api
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Log.d(Constans.LogTag, "微信支付成功");
                ToastUtils.showToast(mActivity, "支付成功");
                // Example: with sn "A1" this loads hostUrl + "payment/plugin_success.jhtml?sn=A1"
                // with the StringUtils.getPayResult suffix appended, so the server page shows the
                // outcome.
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                loadUrl(url);
            }

            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and leaves the page as it is; codes 2 and 3 load the
                // error page; any other code does nothing.
                switch (error_code) {
                    case 1:
                        ToastUtils.showToast(mActivity, "未安装微信或微信版本过低");
                        Log.d(Constans.LogTag, "微信支付失败");
                        break;
                    case 2:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.d(Constans.LogTag, "微信支付参数错误");
                        break;
                    case 3:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        Log.d(Constans.LogTag, "微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                Log.d(Constans.LogTag, "微信支付取消");
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param pay_param
     */
    private void doAlipay(String pay_param, final String sn, String pluginId) {
        // Every Alipay error code, including unknown ones, leads to the same error page. onDealing
        // only shows a toast, so the page stays put until a later result.
        new Alipay(mActivity, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                String url = hostUrl + "payment/plugin_success.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity);
                loadUrl(url);
            }

            @Override
            public void onDealing() {
                ToastUtils.showToast(mActivity, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                    case 2:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                    case 3:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                    default:
                        loadUrl(hostUrl + "payment/plugin_error.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
                        break;
                }
            }

            @Override
            public void onCancel() {
                loadUrl(hostUrl + "payment/plugin_cancel.jhtml?sn=" + sn + StringUtils.getPayResult(mActivity));
            }
        }).doPay();
    }

    public void loadUrl(final String url) {
        // Posted to the WebView's thread because payment callbacks and bridge methods call this
        // and may run off that thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("url = " + url);
                mWebView.loadUrl(url);
            }
        });
    }

    private String getPhotopath(long time) {
        // The folder is created under external storage if it is absent; the file itself is written
        // later by the camera app.
        String pathUrl = Environment.getExternalStorageDirectory() + "/SSL/TempImas/";
        File file = new File(pathUrl);
        file.mkdirs();
        // Example: time 12345 gives the name "12345random.jpg", and the next lines turn it into
        // the full path under SSL/TempImas.
        imagepath = time + "random.jpg";
        String fileName = pathUrl + imagepath;
        this.imagepath = fileName;
        return fileName;
    }

    private void photo() {
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        photo_Ima = new File(getPhotopath(System.currentTimeMillis()));
        // EXTRA_OUTPUT makes the camera app write the full-size image to this file instead of
        // returning a thumbnail in the result intent.
        Uri uri = Uri.fromFile(photo_Ima);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mActivity.startActivityForResult(i, JSDefaultImpl.REQUEST_CODE_CAMERA);
    }

    private void photoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, JSDefaultImpl.REQUEST_CODE_ALBUM);
    }

    public void OnActivityResult(int requestCode, int resultcode, Intent intent) {
        // Camera branch: the image is compressed with Luban's third gear and uploaded. The page's
        // headPhotoCallback then gets the network path on success, or an empty string if
        // compression or upload fails. Results other than RESULT_OK give the page no callback.
        if (requestCode == JSDefaultImpl.REQUEST_CODE_CAMERA && resultcode == Activity.RESULT_OK) {
            //拍照头像
            try {
                new UploadImaUtils();
                if (photo_Ima != null) {
                    Luban.compress(mActivity, photo_Ima)
                            .putGear(Luban.THIRD_GEAR)
                            .asObservable()
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    UploadImaUtils uploadImaUtils = new UploadImaUtils();
                                    uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                        @Override
                                        public void Sucess(String ImageNetPath) {
                                            // The path is placed inside single quotes of a
                                            // JavaScript call, so it reaches headPhotoCallback as
                                            // a string literal.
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
        } else if (requestCode == JSDefaultImpl.REQUEST_CODE_ALBUM && resultcode == Activity.RESULT_OK) {
            //相册头像
            try {
                // Album branch: the picked content URI is turned into a file path through the
                // MediaStore DATA column, then takes the same compress, upload and callback path
                // as the camera branch.
                Uri uri = intent.getData();
                Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String document_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    cursor.close();
                    File image = new File(document_id);
                    image.exists();
                    image.isFile();
                    // Only an existing regular file is uploaded; otherwise the page gets no
                    // headPhotoCallback at all.
                    if (image.exists() && image.isFile()) {
                        Luban.compress(mActivity, image)
                                .putGear(Luban.THIRD_GEAR)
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
        }
    }

    /**
     * 获取当前加载页面的URl
     */
    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    /**
     * True only when the current URL is exactly the base URL; any other string, including one with
     * extra query text, gives false.
     */
    public boolean isHost() {
        String currrentUrl = mWebView.getUrl();
        if (currrentUrl.equals(Constans.BaseUrl)) {
            return true;
        }
        return false;
    }

    public boolean isMyCenter() {
        String currrentUrl = mWebView.getUrl();
        // Exact match against the base URL plus the member center path.
        if (currrentUrl.equals(Constans.BaseUrl + Constans.MyCenter)) {
            return true;
        }
        return false;
    }

    /**
     * The page's ForNativeBack function decides what happens on back; this method always returns
     * false, whatever the page does.
     */
    public boolean returnForHigher() {
        boolean isCan = false;
        mWebView.loadUrl("javascript:ForNativeBack('')");
        return isCan;
    }


    /**
     * 页面初始化
     */
    private void initView() {
        ll_dialog = binding.llDialog;
        ImaForAmimation = binding.ImaForAmimation;
        // The "returnModel" extra defaults to false, which means the activity stack unwinds to the
        // map rather than finishing just this activity.
        justFinish = mActivity.getIntent().getBooleanExtra("returnModel", false);
        Log.e(Constans.LogTag, "justFinish=" + justFinish);
    }

    public void showAnimatino() {
        // The image view's drawable must be an AnimationDrawable, or this cast throws. It is kept
        // in a field so StopAnimation can stop the same object.
        drawable = (AnimationDrawable) ImaForAmimation.getDrawable();
        drawable.start();
        ll_dialog.setVisibility(View.VISIBLE);
    }

    public void StopAnimation() {
        // drawable stays null until the overlay is first shown, yet the overlay is always hidden.
        if (drawable != null) {
            drawable.stop();
        }
        ll_dialog.setVisibility(View.GONE);
    }

    //返回键处理
    public void onBackPressed() {
        // Same exit rule as the back key once the page history is empty.
        if (justFinish) {
            mActivity.finish();
        } else {
            FinishToDiMap();
        }
    }


    /**
     * The page calls these methods on a WebView-owned thread, not the UI thread, so view work and
     * activity switches are posted where the code does them.
     */
    public class JsInteration {
        /**
         * Starts the camera and returns the argument unchanged at once; the uploaded photo reaches
         * the page later through headPhotoCallback.
         */
        @JavascriptInterface
        public String headPhoto(String value) {
            //拍照
            photo();
            return value;
        }

        /**
         * Only echoes its argument back to the page.
         */
        @JavascriptInterface
        public String openMap(String value) {
            return value;
        }

        @JavascriptInterface
        public String headAlbumPhoto(String value) {
            //相册选择
            photoAlbum();
            return value;
        }

        /**
         * Returns a JSON string such as {"lat":…, "lon":…} from LocationUtils. If a put fails, the
         * object is returned with whatever fields were added.
         */
        @JavascriptInterface
        public String getPosition() {
            JSONObject data = new JSONObject();
            LocationUtils mLocationUtils = LocationUtils.getInstance();
            try {
                data.put("lat", mLocationUtils.getLat());
                data.put("lon", mLocationUtils.getLon());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data.toString();
        }

        /**
         * Arguments come longitude first, then latitude, matching startBaiduNavi.
         */
        @JavascriptInterface
        public void getNavigation(double lon, double lat) {
            startBaiduNavi(lon, lat);
        }

        //通过百度地图跳转导航
        @JavascriptInterface
        public void getNavigation1(String lon, String lat) {
            // Double.valueOf throws NumberFormatException on text that is not a number, and that
            // exception ends the bridge call without navigation.
            startBaiduNavi(Double.valueOf(lon), Double.valueOf(lat));
        }


        @JavascriptInterface
        public boolean checkNetWork() {
            return NetUtils.isConnected(mActivity);
        }

        @JavascriptInterface
        public boolean logout() {
            ACache aCache = ACache.get(mActivity);
            // Logging out only stores an empty username, which getUsername treats as not logged
            // in; the method always returns true.
            SharedPreferencesUtils.setParam(mActivity, "username", "");
            boolean isLogout = true;
            return isLogout;
        }


        @JavascriptInterface
        public boolean login(String value) {
            boolean blogin = false;
            CacheUtils mCacheUtils = CacheUtils.getInstance();
            DiskLruCacheHelper mDiskLruCacheHelper = mCacheUtils.getHeleper(mActivity);
            // The username is saved before the flush, so it persists even when the flush fails and
            // the method returns false.
            SharedPreferencesUtils.setParam(mActivity, "username", value);
            try {
                mDiskLruCacheHelper.flush();
                blogin = true;
            } catch (Exception e) {
                blogin = false;
                e.printStackTrace();
            }
            return blogin;
        }

        @JavascriptInterface
        public void returnMemberIndex() {
            Log.e(Constans.LogTag, "网页跳转个人中心");
            // Posted to the UI thread because switching to the main screen touches activities.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppManager.getAppManager().ReturnForMain(3);
                }
            });
        }

        @JavascriptInterface
        public String openAliPay(String value, String sn) {
            // Returns right away, before the payment ends; the outcome reaches the page later as a
            // loaded result URL.
            doAlipay(value, sn, null);
            return value;
        }

        @JavascriptInterface
        public String wxpay(String value, String sn) {
            doWXPay(value, sn);
            return value;
        }

        /**
         * 启动扫描部分
         *
         * @param value
         * @return
         */
        @JavascriptInterface
        public String openScan(String value) {
            // On Android 6 and later without camera permission, this only requests it and returns,
            // so the page must call again after the user grants it. Below Android 6 the permission
            // comes with install and the scanner opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            codescan);
                    return value;
                }
            }
            ScannerActivity.gotoActivity(mActivity, false, 0);
            return value;
        }

        @JavascriptInterface
        public String getChannelId() {
            String clientid = Constans.channelId;
            Log.d("dev_tag", ">------clientid_2:" + clientid);
            return clientid;
        }

        @JavascriptInterface
        public String openCall(String phonenumber) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);//手机拨号器
            Uri data = Uri.parse("tel:" + phonenumber);
            intent.setData(data);
            mActivity.startActivity(intent);
            return "";
        }

        //获取缓存
        @JavascriptInterface
        public String clearNum() {
            // Stays null if measuring the cache throws, so the page receives null.
            String totalCacheSize = null;
            try {
                totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return totalCacheSize;
        }

        //清缓存
        @JavascriptInterface
        public String clear() {
            String totalCacheSize = null;
            try {
                DataCleanManager.clearAllCache(mActivity);
                // The size is measured again after clearing, so the page shows what remains.
                totalCacheSize = DataCleanManager.getTotalCacheSize(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return totalCacheSize;
        }

        //跳转意见反馈
        @JavascriptInterface
        public void getSuggest() {
            // Opens the feedback page in WebViewActivity, which receives the address through the
            // "Content" extra.
            Intent go = new Intent(mActivity,WebViewActivity.class);
            go.putExtra("Content","http://feedback.example/complain/index.jhtml");
            mActivity.startActivity(go);
        }
        //得到用户名
        @JavascriptInterface
        public String getUsername(){
            // An empty stored username means no login: a jump to the login screen is posted and
            // null is returned. Otherwise the page gets JSON with the DES key and the uppercase
            // hex ciphertext of the username.
            String username = (String) SharedPreferencesUtils.getParam(mActivity,"username","");
            Log.e(Constans.LogTag, "username=" + username+"进入了加密方法");
            if (!TextUtils.isEmpty(username)){
                String key= "";
                try {
                    //加密用户名
                    key = Des.MD5("username").substring(0,8);
                    System.out.println("加密后的key:"+username+"\n需加密数据为:"+username);
                    //内置密匙的加密方法
                    String enc = Des.toHexString(Des.encrypt(username, key)).toUpperCase();
                    JSONObject object = new JSONObject();
                    object.put("key",key);
                    object.put("value",enc);
                    LogUtil.e("object="+ object.toString());
                    return  object.toString();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.e(Constans.LogTag, "加密遗产了"+e1.getMessage());
                }
            }else{
                //跳转到登证页面
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the WebView's thread, where getUrl is read. The current page is
                        // stored under the "url" preference before LoginActivity opens.
                        String url = ForWebModel.this.getCurrentUrl();
                        SharedPreferencesUtils.setParam(mActivity,"url",url);
                        mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
                    }
                });
            }
            // Reached both when no user is stored and when encryption throws, so null alone does
            // not tell the page which case happened.
            return null;
        }
    }

    /**
     * 启动百度导航
     */
    private void startBaiduNavi(double endLon, double endLat) {

        // Navigation only starts when BaiduNaviUtils reports the needed permissions; otherwise the
        // call does nothing. The start point is the current location from LocationUtils, and both
        // points are given in BD09LL, so the destination must be in that system too.
        if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {
            LocationUtils utils = LocationUtils.getInstance();
            BDLocation location = utils.getLatlng();
            BNRoutePlanNode sNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(endLon, endLat, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }
    }

}
