/*
 * Tests the JavaScript bridge two screens expose to their pages: the home tab's web fragment
 * inside MainActivity, and NewWebActivity. Each test drives the page's WebView through the
 * WebJobsTest helpers: js calls a bridge method by name with the given arguments and hands back
 * its answer, next and cls give the screen started next and its class, and last gives the URL the
 * WebView loaded last. Answers that come from worker threads, such as uploads and payment, are
 * awaited with Jobs.until, which runs the main looper meanwhile. Static state is shared across
 * tests (the AppServer, the stored username, PayTask.paid, the last planned route), so the tests
 * that change it set it back in finally blocks.
 */
package com.garnevia.ptgapp;

import static com.garnevia.ptgapp.WebJobsTest.BASE;
import static com.garnevia.ptgapp.WebJobsTest.cls;
import static com.garnevia.ptgapp.WebJobsTest.gallery;
import static com.garnevia.ptgapp.WebJobsTest.inner;
import static com.garnevia.ptgapp.WebJobsTest.js;
import static com.garnevia.ptgapp.WebJobsTest.last;
import static com.garnevia.ptgapp.WebJobsTest.next;
import static com.garnevia.ptgapp.Jobs.picture;
import static com.garnevia.ptgapp.WebJobsTest.start;
import static com.garnevia.ptgapp.WebJobsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Push.LocationServer;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.share.ShareActivity;
import appserver.AppServer;
import java.io.File;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "android" bridge of the home tab and the new page screen: its calls, share and pay. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    /**
     * Passes the URL under Constans.TheUrl, the same extra that OpenNewActivity puts on the screen
     * it opens.
     */
    static NewWebActivity page(String url) {
        return start(NewWebActivity.class, new Intent().putExtra(Constans.TheUrl, url));
    }

    /** The home tab's bridge calls, each as the page makes it. */
    @Test
    public void homeTabBridgeCalls() throws Exception {
        Jobs.server();
        // The location permission is granted and the service created before MainActivity starts,
        // so getPosition has the fix 43.01, 89.25 to answer with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(LocationServer.class).create();
        LocationClient.setDeviceLocation(43.01, 89.25);
        MainActivity main = start(MainActivity.class, null);
        // The WebView is found inside the view of the main model's web fragment; inner unwraps the
        // view found under mWebView.
        View home = main.getMainModel().getWebFragment().getView();
        android.webkit.WebView web = inner(home.findViewById(R.id.mWebView));

        // getPosition answers a JSON string; lat and lon are compared to 1e-9 against the fix set
        // above.
        JSONObject position = new JSONObject((String) js(web, "getPosition"));
        assertEquals(43.01, position.getDouble("lat"), 1e-9);
        assertEquals(89.25, position.getDouble("lon"), 1e-9);
        assertEquals(true, js(web, "checkNetWork"));
        assertFalse(((String) js(web, "getChannelId")).isEmpty());
        // openCall answers an empty string and only opens the dialer (ACTION_DIAL with a tel:
        // URI); it does not place the call.
        assertEquals("", js(web, "openCall", "09941234567"));
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09941234567", dial.getDataString());

        // With no username stored, getUsername answers null and opens login, and BASE ends up
        // stored under "url".
        assertNull(js(web, "getUsername"));
        assertEquals(LoginActivity.class.getName(), cls(next(main)));
        assertEquals(BASE, SharedPreferencesUtils.getParam(main, "url", ""));
        SharedPreferencesUtils.setParam(main, "username", "13800000000");
        // The key comes back in the answer, so the expected value is recomputed from it: the
        // upper-case hex of the phone DES-encrypted under that key.
        JSONObject user = new JSONObject((String) js(web, "getUsername"));
        assertEquals(Des.toHexString(Des.encrypt("13800000000", user.getString("key"))).toUpperCase(), user.getString("value"));

        // getNavigation takes longitude, then latitude; the route runs from the current fix
        // (89.25, 43.01) to that point, and getNavigation1 does the same with strings.
        js(web, "getNavigation", 89.3, 43.1);
        List<BNRoutePlanNode> route = BaiduNaviManager.lastPlannedRoute();
        assertEquals(89.25, route.get(0).getLongitude(), 1e-9);
        assertEquals(43.01, route.get(0).getLatitude(), 1e-9);
        assertEquals(89.3, route.get(1).getLongitude(), 1e-9);
        js(web, "getNavigation1", "89.31", "43.11");
        assertEquals(43.11, BaiduNaviManager.lastPlannedRoute().get(1).getLatitude(), 1e-9);

        // The argument of NativeMapModel reaches DiDiMapActivity as the int extra "Model";
        // toNativeMap opens the same screen.
        js(web, "NativeMapModel", 2);
        Intent map = next(main);
        assertEquals(DiDiMapActivity.class.getName(), cls(map));
        assertEquals(2, map.getIntExtra("Model", 0));
        js(web, "toNativeMap");
        assertEquals(DiDiMapActivity.class.getName(), cls(next(main)));
        // getSuggest and complain both pass their URL on as the "Content" extra; complain's screen
        // is WebViewActivity.
        js(web, "getSuggest", BASE + "complain/index.jhtml");
        assertEquals(BASE + "complain/index.jhtml", next(main).getStringExtra("Content"));
        js(web, "complain", BASE + "complain/index.jhtml?id=3");
        Intent complain = next(main);
        assertEquals(WebViewActivity.class.getName(), cls(complain));
        assertEquals(BASE + "complain/index.jhtml?id=3", complain.getStringExtra("Content"));
        // A relative path is loaded under BASE in the same WebView, and goHome loads BASE itself.
        js(web, "go2SellerPager", "app/foods/index.jhtml");
        assertEquals(BASE + "app/foods/index.jhtml", last(web));
        js(web, "goHome");
        assertEquals(BASE, last(web));
        js(web, "returnMemberIndex");
        // returnMemberIndex moves the main view pager to its page index 2.
        assertEquals(2, main.getMainModel().getBinding().mainViewpager.getCurrentItem());

        // headPhoto starts the camera for a result; the test writes a JPEG to the EXTRA_OUTPUT
        // path itself, returns RESULT_OK without data, and waits for the upload's URL under
        // upload/files/.
        js(web, "headPhoto", "");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Jobs.until(() -> last(web).startsWith("javascript:headPhotoCallback('" + BASE + "upload/files/"));
    }

    /** The new page screen's own bridge calls, and a gallery picture uploaded, or '' when the upload fails. */
    @Test
    public void newPageBridgeCalls() throws Exception {
        Jobs.server();
        NewWebActivity page = page(BASE + "app/member/order/list.jhtml");
        android.webkit.WebView web = web(page);
        // On this screen goHome and Go2First open MainActivity with isFirst true, while
        // Go2PersonalCenter opens it with isFirst false.
        js(web, "goHome");
        Intent main = next(page);
        assertEquals(MainActivity.class.getName(), cls(main));
        assertTrue(main.getBooleanExtra("isFirst", false));
        js(web, "Go2PersonalCenter");
        assertFalse(next(page).getBooleanExtra("isFirst", false));
        js(web, "Go2First");
        assertTrue(next(page).getBooleanExtra("isFirst", false));
        js(web, "OpenNewActivity", BASE + "app/cart/list.jhtml", false);
        Intent open = next(page);
        assertEquals(NewWebActivity.class.getName(), cls(open));
        assertEquals(BASE + "app/cart/list.jhtml", open.getStringExtra(Constans.TheUrl));
        // The equality with getFlags shows that FLAG_ACTIVITY_CLEAR_TOP is the only flag set when
        // the second argument is false.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
        js(web, "go2SellerPager", "app/foods/index.jhtml");
        assertEquals(BASE + "app/foods/index.jhtml", last(web));

        js(web, "headAlbumPhoto", "");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture comes back as the URI from gallery() in the result's data.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery()));
        Jobs.until(() -> last(web).startsWith("javascript:headPhotoCallback('" + BASE + "upload/files/"));
        // With the server stopped the upload fails and the callback gets ''; finally starts the
        // server again, because the server keeps its state for the JVM.
        AppServer.stop();
        try {
            js(web, "headAlbumPhoto", "");
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery()));
            Jobs.until(() -> last(web).equals("javascript:headPhotoCallback('')"));
        } finally {
            Jobs.server();
        }
        js(web, "Finish");
        assertTrue(page.isFinishing());
    }

    /** Share: the link from the page's values, the share board hands it on, and the shared page reloads. */
    @Test
    public void shareOpensTheBoardAndReloadsTheSharedPage() throws Exception {
        String url = BASE + "app/goods/view.jhtml?id=1";
        NewWebActivity page = page(url);
        android.webkit.WebView web = web(page);
        // ShareUrl takes a path, title, image and text, and builds the newUrl extra from the path.
        js(web, "ShareUrl", "/app/goods/view.jhtml?id=1", "Title", BASE + "media/a.png", "Text");
        ShadowActivity.IntentForResult shared = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(17, shared.requestCode);
        Intent share = shared.intent;
        assertEquals(ShareActivity.class.getName(), cls(share));
        assertEquals("http://www.app-server.example/app/goods/view.jhtml?id=1", share.getStringExtra("newUrl"));

        ShareActivity board = start(ShareActivity.class, share);
        // The WeChat button finishes the board with RESULT_OK and logs the platform, link and
        // title under the tag ShareAction.
        board.findViewById(R.id.weixin_share).performClick();
        assertTrue(board.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains(
                "WEIXIN: link http://www.app-server.example/app/goods/view.jhtml?id=1, title Title"));

        // meanwhile the page went on to another one
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "app/goods/view.jhtml?id=2");
        // The page has moved on to id=2, yet the returning result reloads the shared URL (id=1);
        // idling the looper runs that reload.
        shadowOf(page).receiveResult(share, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(url, last(web));
    }

    /** Pay: no Alipay app, an unpaid Alipay order (cancel page), a paid one (success page, then the order on back), WeChat missing. */
    @Test
    public void payLoadsTheResultPages() throws Exception {
        NewWebActivity page = page(BASE + "app/member/order/view.jhtml?sn=S1");
        android.webkit.WebView web = web(page);
        // With no Alipay package installed, openAliPay only shows AliPayToast.
        js(web, "openAliPay", "order", "S1");
        assertEquals(page.getString(R.string.AliPayToast), ShadowToast.getTextOfLatestToast());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Once the package name is installed, an unpaid order ends on the cancel page for its sn.
        shadowOf(page.getPackageManager()).installPackage(alipay);
        js(web, "openAliPay", "order", "S1");
        Jobs.until(() -> (BASE + "payment/plugin_cancel.jhtml?sn=S1").equals(last(web)));

        SharedPreferencesUtils.setParam(page, "username", "13800000000");
        // A paid order ends on the success page with getPayResult's suffix; the static flag is
        // reset in finally so it cannot leak into other tests.
        PayTask.paid = true;
        try {
            js(web, "openAliPay", "order", "S2");
            Jobs.until(() -> (BASE + "payment/plugin_success.jhtml?sn=S2" + StringUtils.getPayResult(page)).equals(last(web)));
        } finally {
            PayTask.paid = false;
        }
        js(web, "PaySuccessNotice", true);
        // After PaySuccessNotice(true), back opens the order's viewSn page with the same suffix
        // and "&001".
        page.onBackPressed();
        assertEquals(BASE + "app/member/order/viewSn.jhtml?sn=S2" + StringUtils.getPayResult(page) + "&001",
                next(page).getStringExtra(Constans.TheUrl));

        // With WeChat missing, wxpay shows a toast and starts nothing.
        js(web, "wxpay", "{}", "S3");
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }
}
