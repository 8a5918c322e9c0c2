/*
 * Implements the JavaScript bridge for the app's web pages, turning each call into an Android
 * action: starting an activity, launching Baidu navigation, reading the cached location, or
 * running an Alipay or WeChat payment. Page loads go through the IMustImpl callback, so payment
 * result pages and new pages open in the hosting web view. Several calls use
 * startActivityForResult with request codes 15, 10 and 17, so the hosting activity must handle
 * those results. Some calls also write shared state: the current URL is saved in preferences under
 * "url" or "shareUrl", and Constans.MapClickUrl is set before the main screen is switched.
 */
package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.garnevia.ptgapp.Api.ForMyAppJSInterface;
import com.garnevia.ptgapp.Api.JSInterface;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Pay.Alipay;
import com.garnevia.ptgapp.Pay.Wexin.WXPay;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.WebViewActivity;
import com.garnevia.ptgapp.share.ShareActivity;
import com.garnevia.ptgapp.upImageUtils.AlbumActivity;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSDefaultImpl implements JSInterface,ForMyAppJSInterface {

    /**
     * Every intent, toast and preference write uses this activity, so it must be set before any
     * bridge call that starts a screen.
     */
    private Activity mActivity;
    public static final int REQUEST_CODE_CAMERA = 13;
    /**
     * photoAlbum uses this request code, so the picked image comes back to the activity's
     * onActivityResult under it.
     */
    public static final int REQUEST_CODE_ALBUM = 15;

    /**
     * While this is null, loadUrl and postUrl do nothing and getCurrentUrl returns null.
     */
    private IMustImpl impl;

    public JSDefaultImpl(Activity activity, IMustImpl impl) {
        mActivity = activity;
        this.impl = impl;
    }

    /**
     * The web view operations the bridge needs. PostUrl serves PostNewPagerl, and loadUrl serves
     * both new pages and payment result pages.
     */
    public interface IMustImpl {
        /**
         * webview load URL
         *
         * @param url url
         */
        void loadUrl(String url);

        void PostUrl(String url);

        /**
         * 获得当前URL
         *
         * @return
         */
        String getCurrentUrl();
    }

    @Override
    @JavascriptInterface
    public String headPhoto(String url) {

        // Returns the URL unchanged and starts no photo action.
        return url;
    }

    @Override
    @JavascriptInterface
    public String headAlbumPhoto(String url) {
        // Opens the gallery and returns at once. The chosen image arrives later in
        // onActivityResult.
        photoAlbum();
        return url;
    }

    @Override
    @JavascriptInterface
    public String getPosition() {

       // Returns the cached coordinates as a JSON string with "lat" and "lon" keys. If put throws
       // a JSONException, only the stack trace is printed and the partly filled object is still
       // returned.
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

    @Override
    @JavascriptInterface
    public void getNavigation(double lon, double lat) {

        startBaiduNavi(lon,lat);

    }

    @Override
    @JavascriptInterface
    public void getNavigation1(String lon, String lat) {
        // Double.valueOf throws NumberFormatException on text that is not a number. Otherwise this
        // behaves like getNavigation.
        startBaiduNavi(Double.valueOf(lon),Double.valueOf(lat));
    }


    @Override
    @JavascriptInterface
    public boolean checkNetWork() {
        return com.garnevia.tryappcore.utils.NetUtils.isConnected(mActivity);
    }

    @Override
    @JavascriptInterface
    public String openAliPay(String url,final String sn) {
        // The payment runs asynchronously, so the URL is returned before any result. The result
        // page is loaded later by the callback.
        doAlipay(url, sn,null);
        return url;
    }

    @Override
    @JavascriptInterface
    public String wxpay(String url, String sn) {
        doWXPay(url,sn);
        return url;
    }

    @Override
    @JavascriptInterface
    public String openCall(String url) {
        // Only fills the dialer; the user still places the call. The return value is always an
        // empty string.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + url);
        intent.setData(data);
        mActivity.startActivity(intent);
        return "";
    }

    @Override
    @JavascriptInterface
    public void ShareUrl(String url,String title,String preUrl,String content) {
        ShareUrlImpl(url,title,preUrl,content);
    }

    @Override
    @JavascriptInterface
    public void getAlbumPhoto(String url) {

        selectPhoto(url);
    }

    @Override
    @JavascriptInterface
    public void AlbumPhotoDelete(String url) {
        // Only logs the removed URL; nothing is deleted here.
        Log.e(Constans.LogTag,"被去掉的图片url="+url);
    }

    @Override
    @JavascriptInterface
    public void OpenNewPagerl(String url) {

        loadUrl(url);

    }

    @Override
    @JavascriptInterface
    public void PostNewPagerl(String url) {

        postUrl(url);

    }

    @Override
    @JavascriptInterface
    public void toNativeMap() {
        Log.e(Constans.LogTag,"返回到地图模式");
        Intent go2Map=new Intent(mActivity, DiDiMapActivity.class);
        mActivity.startActivity(go2Map);
    }

    @Override
    @JavascriptInterface
    public void NativeMapModel(int index) {
        Intent go2Map=new Intent(mActivity, DiDiMapActivity.class);
        Log.e(Constans.LogTag,"切换地图模式findex="+index);
        // The index reaches DiDiMapActivity as the int extra "Model".
        go2Map.putExtra("Model",index);
        mActivity.startActivity(go2Map);
    }

    @Override
    @JavascriptInterface
    public String getChannelId() {
        String clientid= Constans.channelId;
        Log.d("wisely",">------clientid:"+clientid);
        return clientid;
    }

    @Override
    @JavascriptInterface
    public void getSuggest(String url) {
        // Opens the URL in WebViewActivity through the "Content" extra, exactly as complain does.
        Intent go=new Intent(mActivity, WebViewActivity.class);
        go.putExtra("Content",url);
        mActivity.startActivity(go);
    }

    @Override
    @JavascriptInterface
    public String getUsername() {

        // The return value is always null. When no user is stored, the current page URL is saved
        // under "url" before LoginActivity opens. If impl is null, the saved value is null.
        JSONObject username= Utils.getUserName(mActivity);
        if (username==null){
            String url=getCurrentUrl();
            SharedPreferencesUtils.setParam(mActivity,"url",url);
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
        }

        return null;
    }

    @Override
    @JavascriptInterface
    public void returnMemberIndex() {
        // Switches the main screen by index: 3 here, 1 for goHome and 5 for go2SellerPager.
        AppManager.getAppManager().ReturnForMain(3);
    }

    @Override
    @JavascriptInterface
    public void complain(String url) {

        Intent go=new Intent(mActivity, WebViewActivity.class);
        go.putExtra("Content",url);
        mActivity.startActivity(go);

    }

    @Override
    @JavascriptInterface
    public void goHome() {
        Log.e(Constans.LogTag,"返回首页");
        AppManager.getAppManager().ReturnForMain(1);
    }

    @Override
    @JavascriptInterface
    public void go2SellerPager(String url) {
        Log.e(Constans.LogTag,"跳转到指定商家页面"+url);
        // The full seller URL must be stored in the shared field before ReturnForMain(5) runs.
        Constans.MapClickUrl=Constans.BaseUrl+url;
        AppManager.getAppManager().ReturnForMain(5);
    }

    private void photoAlbum(){
        //使用隐式意图，直接调用系统相册
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent,REQUEST_CODE_ALBUM);//跳转到调用系统相册
    }
    private void startBaiduNavi(double lon,double lat){

        BaiduNaviUtils util=BaiduNaviUtils.getInstance();

        // Without the Baidu navigation permissions, the call returns and no route is planned.
        if (!util.checkPermissions(mActivity)) return;

        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;

        LocationUtils utils=LocationUtils.getInstance();
        // The route starts at the last location held by LocationUtils and ends at the given point,
        // both in BD09LL. Note that the constructor takes longitude before latitude.
        BDLocation location=utils.getLatlng();

        sNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
        eNode = new BNRoutePlanNode(lon, lat, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);

        util.routePlan(sNode,eNode);

    }

    /**
     * If Alipay is not installed, only a toast is shown. Otherwise each outcome loads a result
     * page with sn and StringUtils.getPayResult appended: success goes to plugin_success, error
     * codes 1 to 3 go to plugin_error, and any other code or a cancel goes to plugin_cancel.
     */
    private void doAlipay(final String pay_param, final String sn, final String pluginId){

        Log.e(Constans.LogTag,"调用支付宝支付");

        //判断是否安装支付宝
        boolean status=Alipay.checkAliPayInstalled(mActivity);
        if (!status){
            ToastUtils.showToast(mActivity,R.string.AliPayToast);
            Log.e(Constans.LogTag,"未安装支付宝");
        }else {

            new Alipay(mActivity, pay_param, new Alipay.AlipayResultCallBack() {

                @Override
                public void onSuccess() {

                    // For sn "A1", this is BaseUrl + "payment/plugin_success.jhtml?sn=A1" followed
                    // by the getPayResult text.
                    String url=Constans.BaseUrl + "payment/plugin_success.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity);

                    loadUrl(url);

                }

                @Override
                public void onDealing() {
                    ToastUtils.showToast(mActivity,"支付处理中...");
                }

                @Override
                public void onError(int error_code) {

                    switch (error_code) {
                        case 1:
                            loadUrl( Constans.BaseUrl + "payment/plugin_error.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                            break;

                        case 2:
                            loadUrl( Constans.BaseUrl + "payment/plugin_error.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                            break;
                        case 3:
                            loadUrl( Constans.BaseUrl + "payment/plugin_error.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                            break;
                        default:
                            loadUrl( Constans.BaseUrl + "payment/plugin_cancel.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                            break;
                    }

                }

                @Override
                public void onCancel() {
                    loadUrl( Constans.BaseUrl + "payment/plugin_cancel.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                }
            }).doPay();
        }
    }

    private void doWXPay(String pay_param, final String sn) {

        // WXPay is initialised with the app id before every payment, ahead of getInstance().doPay.
        WXPay.init(mActivity, Constans.WXAppid);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(mActivity,"支付成功");

                String url=Constans.BaseUrl + "payment/plugin_success.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付成功");
                loadUrl(url);

            }

            @Override
            public void onError(int error_code) {
                // Code 1 (WeChat missing or too old) only shows a toast and loads no page. Codes 2
                // and 3 load plugin_error, and any other code does nothing.
                switch (error_code) {
                    case 1:
                            ToastUtils.showToast(mActivity,"未安装微信或微信版本过低");
                        Log.e(Constans.LogTag,"微信支付失败");
                        break;
                    case 2:
                            loadUrl( Constans.BaseUrl + "payment/plugin_error.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag,"微信支付参数错误");
                        break;
                    case 3:
                        loadUrl( Constans.BaseUrl + "payment/plugin_error.jhtml?sn=" + sn+ StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag,"微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {

                Log.d(Constans.LogTag, "微信支付取消");

                String weixinUrl=StringUtils.getPayResult(mActivity);

                Log.e(Constans.LogTag,"微信支付取消"+"weixinUrl=");

                // A cancel always loads plugin_cancel with sn and the getPayResult text.
                loadUrl(Constans.BaseUrl + "payment/plugin_cancel.jhtml?sn=" + sn+weixinUrl);

            }
        });
    }

    /**
     * All page loads from the bridge and the payment callbacks pass through here.
     */
    private void loadUrl(String url) {
        if (impl != null) {
            impl.loadUrl(url);
        }
    }
    private void postUrl(String url){
        if (impl!=null){
            impl.PostUrl(url);
        }
    }

    private String getCurrentUrl() {
        String currentUrl=null;
        if (impl != null) {
            currentUrl=impl.getCurrentUrl();
        }
        return currentUrl;
    }

    private void ShareUrlImpl(String newUrl, String title, String ImgUrl, String content) {

        // Drops everything after BaseUrl's last "/", so a BaseUrl ending in "/" loses only that
        // trailing slash before the page path is appended.
        String s=Constans.BaseUrl.substring(0,Constans.BaseUrl.lastIndexOf("/"));

        String mUrl=null;

        if (!newUrl.contains(";")){
             mUrl=s+newUrl;
        }else{
            // The URL is split on ";" and "amp" is removed from every piece. For "/a?x=1&amp;y=2",
            // the pieces are "/a?x=1&amp" and "y=2", and the result is "/a?x=1&y=2".
            String[]array=newUrl.split(";");

            StringBuilder builder=new StringBuilder();

            for (int i=0,size=array.length;i<size;i++){
                builder.append(array[i].replace("amp",""));
            }

            mUrl=s+builder.toString();
        }


        Intent intent=new Intent(mActivity, ShareActivity.class);

        Bundle bundle=new Bundle();

        bundle.putString("newUrl",mUrl);
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("imageUrl",ImgUrl);

        intent.putExtras(bundle);

        // The share result comes back under request code 17. Right after the share screen starts,
        // the current page URL is saved as "shareUrl".
        mActivity.startActivityForResult(intent,17);

        SharedPreferencesUtils.setParam(mActivity,"shareUrl",getCurrentUrl());

    }

    public void selectPhoto(String pluginId){
        Intent photoIntent = new Intent(mActivity,AlbumActivity.class);
        // Plugin id "3" opens the album in refunds mode and any other id in comment mode. Both the
        // extra and the result use request code 10.
        if(pluginId.equals("3")){
            photoIntent.putExtra("type","refunds");
        }else{
            photoIntent.putExtra("type","comment");
        }
        photoIntent.putExtra("requestCode", 10);
        mActivity.startActivityForResult(photoIntent,10);
    }

}
