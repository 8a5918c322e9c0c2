/*
 * Robolectric tests that drive MainActivity through what a user does on it, with AppServer
 * answering its requests: switching pages, the back key, the update dialog, the nearby-place
 * popup, the open-orders reminder, ReturnForMain, the location service and the push client id.
 * clean() runs before and after every test, so each test starts with Jobs.server() called and
 * every screen AppManager tracks exited. Each test builds its screen with main(), and answers that
 * arrive later are awaited by passing a condition to Jobs.until. Dialogs are found by the text
 * they show through dialogWith. Tests change shared static state (Constans fields,
 * SharedPreferences, the toast and dialog records), so the order of steps inside a test matters.
 */
package com.garnevia.ptgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import appserver.AppServer;
import com.baidu.location.LocationClient;
import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Push.LocationServer;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the main screen (issue 7) as a user meets them, with the server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * The Robolectric application: the place where started activities, SharedPreferences and
     * AppExit are looked up, and where the installer intent of the update is started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by each main() call, so after a second main() the pause, resume and stop steps act
     * on the newest screen only.
     */
    private ActivityController<MainActivity> controller;

    /** Starts the server and closes the screens that earlier tests left open. */
    @Before
    @After
    public void clean() throws Exception {
        // Running this both before and after each test means a failing test still leaves no
        // screens open for the next one.
        Jobs.server();
        AppManager.getAppManager().AppExit(app);
    }

    private MainActivity main() {
        // setup() takes the activity through create, start and resume; idling the looper then runs
        // the work posted meanwhile, so views and first requests are in place before any
        // assertion.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static View byText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so a
        // longer label also matches; the first view in traversal order wins, and null means none.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The showing dialog that holds the text, or null. */
    private static Dialog dialogWith(String text) {
        // The shown-dialog record keeps dialogs after they are dismissed, so isShowing is checked;
        // a closed dialog with the same text is skipped, and the first showing match in the record
        // is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && byText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    private static void back(Activity activity) {
        // Only ACTION_DOWN is sent, straight to onKeyDown, where the screen handles back; idling
        // afterwards lets the posted toast or finish take effect.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Job 2: home page on page 0, the bottom bar switches pages 0 and 2, DiDi opens the map and is counted. */
    @Test
    public void mainScreenPagesBottomBarAndDiDi() {
        MainActivity main = main();
        MainActivityModel model = main.getMainModel();
        // The home page's web view starts on BaseUrl.
        assertEquals(Constans.BaseUrl, model.getWebFragment().getWebView().getUrl());
        // Center moves the pager to page 2 and becomes the only selected tab; MainPager then
        // brings back page 0 with the opposite selection.
        model.getBinding().views.Center.performClick();
        assertEquals(2, model.getBinding().mainViewpager.getCurrentItem());
        assertTrue(model.getBinding().views.Center.isSelected());
        assertFalse(model.getBinding().views.MainPager.isSelected());
        model.getBinding().views.MainPager.performClick();
        assertEquals(0, model.getBinding().mainViewpager.getCurrentItem());
        assertTrue(model.getBinding().views.MainPager.isSelected());
        assertFalse(model.getBinding().views.Center.isSelected());
        model.getBinding().views.DiDi.performClick();
        // getNextStartedActivity consumes the intent, and a Model extra of -1 is what the home
        // DiDi button passes (MapJobsTest.openFrom checks the same).
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(DiDiMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(-1, map.getIntExtra("Model", 0));
        // the server's answer counts this click
        Jobs.until(() -> ShadowLog.getLogsForTag(Constans.LogTag).stream().anyMatch(l -> l.msg.contains("滴滴:")));
    }

    /** Job 3: away from the home page back goes back in the web page; on it, a second press within 2 s exits. */
    @Test
    public void backKeyGoesBackInWebThenExits() {
        MainActivity main = main();
        MainActivityModel model = main.getMainModel();
        // Loading a page other than BaseUrl makes the first back a back inside the web page rather
        // than an exit.
        model.getWebFragment().getModel().loadUrl(Constans.BaseUrl + "app/foods/index.jhtml");
        ShadowLooper.idleMainLooper();
        back(main);
        // getWebView returns a container whose first child is the platform WebView; back is passed
        // on as the javascript call ForNativeBack, and no toast is shown.
        android.webkit.WebView web = (android.webkit.WebView) model.getWebFragment().getWebView().getChildAt(0);
        assertEquals("javascript:ForNativeBack('')", shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());
        // On the home page the first back only shows the ExitApp plus app_name toast; the second
        // press follows at once, inside the 2 s window, and finishes the screen.
        model.getBinding().views.MainPager.performClick();
        ShadowLooper.idleMainLooper();
        back(main);
        assertEquals(main.getString(R.string.ExitApp) + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /** Job 4: the server's newer version opens the update dialog; Update downloads the apk and opens the installer. */
    @Test
    public void updateDialogDownloadsAndOpensApk() throws Exception {
        Jobs.freshFileProvider();
        main();
        // The dialog appears only after the version answer arrives, so it is awaited and then
        // found by its text.
        Jobs.until(() -> dialogWith("修复已知Bug") != null);
        Dialog dialog = dialogWith("修复已知Bug");
        // The dialog closes at once, while the download runs on, so the installer intent is polled
        // on the application rather than on the screen.
        dialog.findViewById(R.id.update_ok).performClick();
        assertFalse(dialog.isShowing());
        Jobs.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is an ACTION_VIEW of the package-archive type whose data URI ends in .apk.
        assertTrue(install.getData().toString().endsWith(".apk"));
    }

    /** Job 4's branches: Cancel only closes; Update offline shows NetFail and downloads nothing. */
    @Test
    public void updateCancelAndOffline() {
        main();
        Jobs.until(() -> dialogWith("修复已知Bug") != null);
        Dialog dialog = dialogWith("修复已知Bug");
        // Cancel only dismisses this dialog.
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
        // A second screen asks for the version again and shows a new dialog; dialogWith skips the
        // dismissed first one.
        MainActivity main = main();
        Jobs.until(() -> dialogWith("修复已知Bug") != null);
        // Going offline after the dialog is showing means the Update click, not the version check,
        // meets the failed network.
        Jobs.offline();
        dialogWith("修复已知Bug").findViewById(R.id.update_ok).performClick();
        assertEquals(main.getString(R.string.NetFail), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so no download finished and no installer opened.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** Job 5: a nearby place at the current fix is shown with its icon and distance; a tap opens its page. */
    @Test
    public void nearbyRecommendationShowsAndOpensPage() {
        // The location service is created before the screen, so a location exists when the screen
        // asks for nearby places.
        ServiceController<LocationServer> location = Robolectric.buildService(LocationServer.class).create();
        ShadowLooper.idleMainLooper();
        MainActivity main = main();
        Jobs.until(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The update progress dialog must not be open alongside the popup.
        assertNull(dialogWith("正在更新中..."));
        PopupWindow push = shadowOf(app).getLatestPopupWindow();
        View v = push.getContentView();
        // the data's places are all within 1 km of the fix
        assertTrue(((TextView) v.findViewById(R.id.push_distance)).getText().toString().matches("\\d+m"));
        // Tapping the popup opens the place's page and dismisses the popup, as checked below.
        v.performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(Constans.TheUrl);
        // The URL carries an optional kind, then the id, longitude and latitude; the id group
        // feeds the icon check.
        Matcher m = Pattern.compile("^http://www.app-server.example/app/[^?]+\\?(?:kind=\\w+&)?id=(\\d+)&longitude=[\\d.]+&latitude=[\\d.]+$").matcher(url);
        assertTrue(url, m.matches());
        int id = Integer.parseInt(m.group(1));
        // The expected icon follows from the id: for example id 2 gives icon_sign, 6 gives
        // icon_food, 9 gives icon_hotel, and 3 or 4 give 0, meaning no drawable; the next line
        // maps a missing drawable to 0 too.
        int icon = id <= 2 ? R.mipmap.icon_sign : id >= 5 && id <= 7 ? R.mipmap.icon_food : id >= 8 && id <= 10 ? R.mipmap.icon_hotel : 0;
        ImageView iv = v.findViewById(R.id.push_icon);
        assertEquals(icon, iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId());
        assertFalse(push.isShowing());
        // Destroying the service keeps it from running into the next test.
        location.destroy();
    }

    /** Job 5's branches: offline only NetFail; an unreachable server; a server error type shows its message. */
    @Test
    public void nearbyRecommendationOfflineAndErrors() throws Exception {
        // With AppServer stopped the request cannot reach the server, and the screen shows
        // "服务器请求错误".
        AppServer.stop();
        main();
        Jobs.until(() -> "服务器请求错误".equals(ShadowToast.getTextOfLatestToast()));
        // A JDK HttpServer on the same host and port 80 answers every path with a message of type
        // error, whose content the screen shows as a toast.
        HttpServer error = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.app-server.example"), 80), 0);
        error.createContext("/", ex -> {
            byte[] body = "{\"message\":{\"type\":\"error\",\"content\":\"位置信息错误\"}}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        error.start();
        // The finally block stops that server and restarts AppServer even if the wait fails, so
        // the later steps and later tests get the normal answers.
        try {
            main();
            Jobs.until(() -> "位置信息错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            error.stop(0);
            AppServer.start();
        }
        Jobs.offline();
        // Clearing the dialog record means dialogWith sees only the dialogs of the next screen.
        ShadowDialog.reset();
        MainActivity main = main();
        // Offline, the NetFail toast is there right after main(), without waiting.
        assertEquals(main.getString(R.string.NetFail), ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith("正在更新中..."));
    }

    /** Job 6: a member's open orders open the reminder on resume; 查看订单 opens their page, 不再提示 stops it. */
    @Test
    public void pendingOrdersReminder() {
        String phone = "13900000007";
        // A new member is made through the same APIs the app uses, blocking on the first item of
        // each answer, so the server holds one open order before the screen opens.
        RxService.createApi(ApplicationApi.IGetCode.class, Constans.BaseUrl).GetCode(phone).toBlocking().first();
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        // AppServer.code returns the code the server issued for this phone in the GetCode step.
        params.put("code", AppServer.code(phone));
        RxService.createApi(ApplicationApi.IRegister.class, Constans.BaseUrl).Register(params).toBlocking().first();
        // The params map is reused: username and code stay, and content and type are added for
        // PostMsg, which records the order.
        params.put("content", "两份拉条子");
        params.put("type", "text");
        RxService.createApi(ApplicationApi.PushDiDiMsg.class, Constans.BaseUrl).PostMsg(params).toBlocking().first();
        // Storing the username makes the screen ask for this member's orders.
        SharedPreferencesUtils.setParam(app, "username", phone);
        MainActivity main = main();
        Jobs.until(() -> dialogWith("查看订单") != null);
        Dialog dialog = dialogWith("查看订单");
        assertNotNull(byText(dialog.getWindow().getDecorView(), "您有1个嘀一下订单，线上买单有优惠哦！"));
        // wide enough for its words and buttons
        assertTrue(dialog.getWindow().getDecorView().getWidth() >= 280 * main.getResources().getDisplayMetrics().density);
        byText(dialog.getWindow().getDecorView(), "查看订单").performClick();
        assertFalse(dialog.isShowing());
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(Constans.TheUrl);
        // The orders page gets an 8-character key and an upper-case hex value.
        assertTrue(url, url.matches("http://www.app-server.example/app/member/didi/list.jhtml\\?key=\\w{8}&value=[0-9A-F]+"));
        // "查看订单" does not switch the reminder off, so the next resume shows it again.
        controller.pause().resume();
        Jobs.until(() -> dialogWith("不再提示") != null);
        dialog = dialogWith("不再提示");
        // "不再提示" stores DiOrderRemind as true, after which a resume shows no reminder; the looper
        // is only idled because an absence is checked.
        byText(dialog.getWindow().getDecorView(), "不再提示").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, SharedPreferencesUtils.getParam(app, "DiOrderRemind", false));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(dialogWith("不再提示"));
    }

    /** Job 7: ReturnForMain finishes the screens above the main screen, which then shows the page and URL asked for. */
    @Test
    public void returnForMainShowsPageAndUrl() throws Exception {
        MainActivity main = main();
        MainActivityModel model = main.getMainModel();
        // from DiDi mode (嘀嘀 tapped: the DiDi page, 说话 on the bar) 我的 and the home page leave it
        View didi = model.getBinding().views.DiDi;
        View talk = model.getBinding().views.DiDiTalk;
        // Holding the DiDi button enters DiDi mode, which shows DiDiTalk.
        Jobs.hold(didi, 0);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // Stopping the main screen puts it in the background, beneath the web screen built next.
        controller.pause().stop();
        Activity web = Robolectric.buildActivity(NewWebActivity.class,
                new Intent().putExtra(Constans.TheUrl, Constans.BaseUrl + "app/cart/list.jhtml")).setup().get();
        // ReturnForMain(3) finishes the web screen and brings the main screen back on page 2 with
        // DiDi mode left: DiDi visible, DiDiTalk gone.
        AppManager.getAppManager().ReturnForMain(3);
        assertTrue(web.isFinishing());
        controller.restart().start().resume();
        assertEquals(2, model.getBinding().mainViewpager.getCurrentItem());
        assertTrue(model.getBinding().views.Center.isSelected());
        assertEquals(View.VISIBLE, didi.getVisibility());
        assertEquals(View.GONE, talk.getVisibility());
        // a page's goHome starts the main screen again: the home page stays
        controller.pause().newIntent(new Intent().putExtra("isFirst", true)).resume();
        assertEquals(0, model.getBinding().mainViewpager.getCurrentItem());
        Thread.sleep(3000); // a second press of 嘀嘀 within 3 s is refused
        Jobs.hold(didi, 0);
        controller.pause().stop();
        // MapClickUrl is set before ReturnForMain(5), which returns to page 0 with MapClickUrl
        // loaded in the home page, where the earlier call with 3 chose page 2.
        Constans.MapClickUrl = Constans.BaseUrl + "app/foods/index.jhtml";
        AppManager.getAppManager().ReturnForMain(5);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(0, model.getBinding().mainViewpager.getCurrentItem());
        assertTrue(model.getBinding().views.MainPager.isSelected());
        assertEquals(View.VISIBLE, didi.getVisibility());
        assertEquals(View.GONE, talk.getVisibility());
        assertEquals(Constans.MapClickUrl, model.getWebFragment().getWebView().getUrl());
    }

    /** AppManager.ReturnForMain's rule: without an open main screen nothing is finished. */
    @Test
    public void returnForMainWithoutMainScreenFinishesNothing() {
        // clean() exited every screen, so no main screen is open here.
        Activity web = Robolectric.buildActivity(NewWebActivity.class,
                new Intent().putExtra(Constans.TheUrl, Constans.BaseUrl)).setup().get();
        AppManager.getAppManager().ReturnForMain(6);
        assertFalse(web.isFinishing());
    }

    /** Job 8: the splash starts the location service, which keeps the stand-in's fix; the main screen stops it. */
    @Test
    public void locationServiceKeepsFixAndIsStopped() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash asks for LocationServer, and that same intent starts the service below.
        Intent start = shadowOf(splash).getNextStartedService();
        assertEquals(LocationServer.class.getName(), start.getComponent().getClassName());
        ServiceController<LocationServer> location = Robolectric.buildService(LocationServer.class, start).create();
        ShadowLooper.idleMainLooper();
        // The first location is the one MapJobsTest names FIX.
        assertEquals(43.007625, LocationUtils.getInstance().getLat(), 1e-9);
        // Moving the device location reaches LocationUtils through the service once the looper has
        // run.
        LocationClient.setDeviceLocation(43.01, 89.25);
        ShadowLooper.idleMainLooper();
        assertEquals(89.25, LocationUtils.getInstance().getLon(), 1e-9);
        MainActivity main = main();
        // Destroying the main screen stops the location service.
        controller.pause().stop().destroy();
        assertEquals(LocationServer.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        location.destroy();
        // Clearing LocationClient.LOCATION_PROPERTY keeps the moved location from carrying into
        // later tests.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    /** Job 9: the push client id reaches Constans.channelId, which the home page's bridge hands on. */
    @Test
    public void pushClientIdReachesWebPages() throws Exception {
        // Emptying channelId first proves that main() is what sets it.
        Constans.channelId = "";
        MainActivity main = main();
        // The client id kept in the "getui" preferences has 32 lower-case hex characters.
        String id = app.getSharedPreferences("getui", 0).getString("clientid", null);
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, Constans.channelId);
        android.webkit.WebView web = (android.webkit.WebView) main.getMainModel().getWebFragment().getWebView().getChildAt(0);
        // The bridge is registered under the name "android", and its getChannelId is called by
        // reflection because its class isn't named here.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        assertEquals(id, bridge.getClass().getMethod("getChannelId").invoke(bridge));
    }
}
