/*
 * Tests the app's web screens under Robolectric by playing the page's part. WebViewClient
 * callbacks are called directly, and js() reaches the bridge registered as "android" by
 * reflection, limited as a WebView is to @JavascriptInterface methods. The static helpers unwrap
 * the X5 view's inner android.webkit.WebView, read the next started intent and add pictures to the
 * MediaStore gallery. Started intents are only recorded, so each test opens any follow-up screen
 * itself and checks the intent's class, extras or data. Several checks rest on static state that
 * outlives a test, such as Constans.JsSelectTime, Bimp's selection and the AlbumHelper list.
 */
package com.garnevia.ptgapp;

import static com.garnevia.ptgapp.Jobs.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.GridView;
import android.widget.TextView;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.share.ShareActivity;
import com.garnevia.ptgapp.upImageUtils.AlbumActivity;
import com.garnevia.ptgapp.upImageUtils.AlbumHelper;
import com.garnevia.ptgapp.upImageUtils.Bimp;
import java.io.File;
import java.lang.reflect.Method;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The web page screens: home tab, new page screen, feedback pages and Login/WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Links under this base stay in the app as new page screens, while other links leave as
     * intents whose data is the URL.
     */
    static final String BASE = Constans.BaseUrl;
    /** A link to a site that is not the app's. */
    static final String OUTSIDE = "http://elsewhere.example/page.html";

    /** The android.webkit.WebView inside an X5 view. */
    static android.webkit.WebView inner(View x5) {
        // Relies on the system WebView being child 0 of the X5 view. Any other child gives a
        // ClassCastException.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getChildAt(0);
    }

    static android.webkit.WebView web(Activity a) {
        // Each of these screens keeps its page in the view with id mWebView.
        return inner(a.findViewById(R.id.mWebView));
    }

    /** Plays the page: calls the bridge registered as "android"; like a WebView it reaches only @JavascriptInterface methods. */
    static Object js(android.webkit.WebView view, String name, Object... args) throws Exception {
        // This is null if nothing was registered as "android", and then getClass below throws
        // NullPointerException.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            // getMethods lists only public methods. A method matches on name and argument count,
            // not on argument types, so the first fitting overload of the same arity is the one
            // called.
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                // Arguments pass through reflection unchanged, so callers must give them as the
                // parameter types expect, e.g. a Boolean for boolean or a String for String.
                Object result = m.invoke(bridge, args);
                // Runs whatever the bridge call posted to the main thread, so it is done before
                // the caller's checks.
                ShadowLooper.idleMainLooper();
                return result;
            }
        }
        throw new AssertionError("the page can't call android." + name);
    }

    static Intent next(Activity a) {
        // Takes the oldest recorded start off the queue, so repeated calls walk through the starts
        // in order and give null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The back key, pressed and released. */
    static void back(Activity a) {
        // Sends both halves of the key press, so a handler that acts on either the down or the up
        // event sees it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String last(android.webkit.WebView view) {
        // Unlike getUrl, this also returns the javascript: URLs that the app loads to call into
        // the page.
        return shadowOf(view).getLastLoadedUrl();
    }

    /** A new picture in the device's gallery (MediaStore): its content Uri. */
    static Uri gallery() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // A nanoTime-based name keeps repeated calls from clashing.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + System.nanoTime() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Queries the DATA column for the file path behind the new row, and that path goes to
        // picture().
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            picture(new File(c.getString(0)));
        }
        return uri;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume, and idling the looper then
        // runs what those callbacks posted.
        T a = Robolectric.buildActivity(c, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Home tab: the base page, links open new page screens, the member centre selects 我的. */
    @Test
    public void homeTabLoadsTheBasePageAndOpensLinks() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        View home = main.getMainModel().getWebFragment().getView();
        android.webkit.WebView web = inner(home.findViewById(R.id.mWebView));
        // The home tab loads the bare base URL.
        assertEquals(BASE, web.getUrl());
        // true means that the client took the link, so the page does not navigate. A link under
        // BASE starts a NewWebActivity with the URL in the Constans.TheUrl extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "app/cart/list.jhtml"));
        Intent link = next(main);
        assertEquals(NewWebActivity.class.getName(), cls(link));
        assertEquals(BASE + "app/cart/list.jhtml", link.getStringExtra(Constans.TheUrl));
        // An outside link is taken too, but as an intent whose data is the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, OUTSIDE));
        assertEquals(OUTSIDE, next(main).getDataString());
        assertEquals(View.GONE, home.findViewById(R.id.ErroePager).getVisibility());

        // onPageStarted with the member-centre URL is enough to move the tab bar's selection from
        // MainPager to Center.
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE + "app/member/index.jhtml", null);
        assertTrue(main.getMainModel().getBinding().views.Center.isSelected());
        assertFalse(main.getMainModel().getBinding().views.MainPager.isSelected());
    }

    /** Home tab without network: the error page, its check-network toast and its refresh. */
    @Test
    public void homeTabOfflineShowsTheErrorPage() {
        // Set before the activity starts, so the first load already happens without network.
        Jobs.offline();
        MainActivity main = start(MainActivity.class, null);
        View home = main.getMainModel().getWebFragment().getView();
        View error = home.findViewById(R.id.ErroePager);
        assertEquals(View.VISIBLE, error.getVisibility());
        home.findViewById(R.id.CheckNet).performClick();
        assertEquals(main.getString(R.string.NetError), ShadowToast.getTextOfLatestToast());
        // Refresh reloads the WebView exactly once and hides the error page again.
        home.findViewById(R.id.RefreshPager).performClick();
        assertEquals(1, shadowOf(inner(home.findViewById(R.id.mWebView))).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
    }

    /** New page screen: its URL, a tel: link, a same-page link, other links, and the picked date on resume. */
    @Test
    public void newPageScreenLoadsLinksAndHandsBackTheDate() throws Exception {
        String url = BASE + "app/goods/view.jhtml?id=1";
        // The controller is kept, unlike in start(), so that the same screen can be paused and
        // resumed later.
        ActivityController<NewWebActivity> screen = Robolectric.buildActivity(NewWebActivity.class,
                new Intent().putExtra(Constans.TheUrl, url)).setup();
        NewWebActivity page = screen.get();
        android.webkit.WebView web = web(page);
        assertEquals(url, web.getUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link becomes an ACTION_VIEW intent that carries the tel: URI.
        client.shouldOverrideUrlLoading(web, "tel:0994123");
        Intent dial = next(page);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0994123", dial.getDataString());
        // A link with the current page's path and only another id loads in place and starts no
        // screen.
        client.shouldOverrideUrlLoading(web, BASE + "app/goods/view.jhtml?id=2");
        assertNull(next(page));
        assertEquals(BASE + "app/goods/view.jhtml?id=2", web.getUrl());
        // A link with a different path under BASE opens another NewWebActivity.
        client.shouldOverrideUrlLoading(web, BASE + "app/cart/list.jhtml");
        assertEquals(BASE + "app/cart/list.jhtml", next(page).getStringExtra(Constans.TheUrl));
        client.shouldOverrideUrlLoading(web, OUTSIDE);
        assertEquals(OUTSIDE, next(page).getDataString());

        // The page's setDate leaves a picked date in Constans.JsSelectTime. On resume the screen
        // passes it back as a javascript:getDate(...) load and clears it, which the null check
        // proves.
        js(web, "setDate", "2024-05-01 10:00");
        screen.pause().resume();
        assertEquals("javascript:getDate('2024-05-01 10:00')", last(web));
        assertNull(Constans.JsSelectTime);
    }

    /** New page screen's back: main screen for "&002" pages, order list after a cancel (login first), else close. */
    @Test
    public void newPageBackFollowsTheModelsRules() throws Exception {
        // A page URL that ends in "&002" makes back return to MainActivity.
        NewWebActivity order = start(NewWebActivity.class, new Intent().putExtra(Constans.TheUrl, Constans.myorder + "V&key=K&002"));
        order.onBackPressed();
        assertEquals(MainActivity.class.getName(), cls(next(order)));

        NewWebActivity page = start(NewWebActivity.class, new Intent().putExtra(Constans.TheUrl, BASE + "app/member/order/viewSn.jhtml?sn=S1"));
        android.webkit.WebView web = web(page);
        // After a cancelled order with no stored username, back sends the user to LoginActivity
        // first.
        js(web, "isCanceled", true);
        page.onBackPressed();
        assertEquals(LoginActivity.class.getName(), cls(next(page)));
        // Once a username is stored, OrderFinish after another cancel opens the order list for
        // that user.
        SharedPreferencesUtils.setParam(page, "username", "13800000000");
        js(web, "isCanceled", true);
        js(web, "OrderFinish");
        Intent list = next(page);
        assertEquals(NewWebActivity.class.getName(), cls(list));
        // The value is the username DES-encrypted with the first 8 characters of
        // Des.MD5("username") as key, hex-encoded and upper-cased. The same 8 characters fill the
        // key parameter, and "&002" ends the URL.
        String value = Des.toHexString(Des.encrypt("13800000000", Des.MD5("username").substring(0, 8))).toUpperCase();
        assertEquals(Constans.myorder + value + "&key=" + Des.MD5("username").substring(0, 8) + "&002",
                list.getStringExtra(Constans.TheUrl));
        // Opening the order list leaves this screen open, and the next back then just finishes it.
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Feedback page: its "Content" URL, its bridge (cache size, suggestion page), and its back key: history, then close. */
    @Test
    public void feedbackPageLoadsAndGoesBack() throws Exception {
        String url = "http://feedback.example/complain/index.jhtml";
        // This WebViewActivity reads its URL from the "Content" extra, and here it is a host
        // outside BASE.
        com.garnevia.ptgapp.WebViewActivity page = start(com.garnevia.ptgapp.WebViewActivity.class, new Intent().putExtra("Content", url));
        android.webkit.WebView web = web(page);
        assertEquals(url, web.getUrl());
        // clearNum and clear both answer a non-empty string, but their exact text is not checked.
        assertTrue(((String) js(web, "clearNum")).length() > 0);
        assertTrue(((String) js(web, "clear")).length() > 0);
        js(web, "getSuggest");
        // getSuggest opens another WebViewActivity with the same URL.
        Intent suggest = next(page);
        assertEquals(com.garnevia.ptgapp.WebViewActivity.class.getName(), cls(suggest));
        assertEquals(url, suggest.getStringExtra("Content"));
        // links: the feedback site's own load here, another site opens in the phone's browser
        assertFalse(web.getSettings().getAllowFileAccess());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://feedback.example/complain/list.jhtml");
        assertEquals("http://feedback.example/complain/list.jhtml", last(web));
        client.shouldOverrideUrlLoading(web, OUTSIDE);
        Intent out = next(page);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(OUTSIDE, out.getDataString());
        // The outside link left the page's URL unchanged.
        assertEquals("http://feedback.example/complain/list.jhtml", web.getUrl());

        View x5 = page.findViewById(R.id.mWebView);
        x5.setFocusable(true); // the engine's own view has no size under Robolectric, so the X5 view takes the focus
        assertTrue(x5.requestFocus());
        // With history reported, back calls goBack once and keeps the screen. With no history,
        // back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        back(page);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back(page);
        assertTrue(page.isFinishing());
    }

    /** The page's login and logout are the user every reader sees (getUsername, the stored "username"). */
    @Test
    public void pageLoginIsTheAppsUser() throws Exception {
        com.garnevia.ptgapp.WebViewActivity page = start(com.garnevia.ptgapp.WebViewActivity.class,
                new Intent().putExtra("Content", BASE + "app/member/index.jhtml"));
        android.webkit.WebView web = web(page);
        // login stores the number as the app's user and answers true.
        assertTrue((Boolean) js(web, "login", "13800000000"));
        // getUsername answers a JSON object whose key and value are built the same way as in the
        // order-list URL.
        JSONObject user = new JSONObject((String) js(web, "getUsername"));
        assertEquals(Des.MD5("username").substring(0, 8), user.getString("key"));
        assertEquals(Des.toHexString(Des.encrypt("13800000000", user.getString("key"))).toUpperCase(), user.getString("value"));
        // logout clears the user, so getUsername then answers null. It also opens LoginActivity
        // and stores the page's URL under "url".
        assertTrue((Boolean) js(web, "logout"));
        assertNull(js(web, "getUsername"));
        assertEquals(LoginActivity.class.getName(), cls(next(page)));
        assertEquals(BASE + "app/member/index.jhtml", SharedPreferencesUtils.getParam(page, "url", ""));
    }

    /** Login/WebViewActivity: the page with its loading animation, the album (3 for refunds, camera photos too) uploaded to the page, gallery and share results, the back key. */
    @Test
    public void loginWebPageUploadsAlbumPicturesAndTakesResults() throws Exception {
        Jobs.server();
        String url = BASE + "app/member/order/list.jhtml?refund=1";
        com.garnevia.ptgapp.Login.WebViewActivity page = start(com.garnevia.ptgapp.Login.WebViewActivity.class,
                new Intent().putExtra("url", url));
        android.webkit.WebView web = page.findViewById(R.id.web);
        assertEquals(url, web.getUrl());
        View anim = page.findViewById(R.id.ll_anim);
        // The loading animation shows between onPageStarted and onPageFinished.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, anim.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, anim.getVisibility());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, OUTSIDE));
        assertEquals(OUTSIDE, next(page).getDataString());

        // Three gallery pictures give the album grid three cells to pick from.
        for (int i = 0; i < 3; i++) {
            gallery();
        }
        AlbumHelper.getHelper().init(page);
        AlbumHelper.getHelper().getImagesBucketList(true); // the album list is kept from earlier tests in this JVM
        // The "3" argument sets the album's limit, which the label shows as the count over 3.
        js(web, "getAlbumPhoto", "3");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), cls(pick));
        AlbumActivity album = start(AlbumActivity.class, pick);
        TextView ok = album.findViewById(R.id.ok_button);
        assertEquals("完成(0/3)", ok.getText().toString());
        GridView grid = album.findViewById(R.id.myGrid);
        // Selecting all three cells fills the album.
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).findViewById(R.id.toggle_button).performClick();
        }
        // full: a tap on a picked picture takes it out, and cancel leaves the selection as it was
        grid.getChildAt(2).findViewById(R.id.toggle_button).performClick();
        assertEquals("完成(2/3)", ok.getText().toString());
        // a camera photo is a pick too: it fills the album, a second one does not fit, cancel takes it out
        for (int i = 0; i < 2; i++) {
            // A camera shot is written to the file Uri in EXTRA_OUTPUT before the result arrives,
            // as a camera would.
            album.findViewById(R.id.camera).performClick();
            Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
            Jobs.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
            // Both rounds show 3/3: the first photo fills the free slot, and the second does not
            // fit.
            assertEquals("完成(3/3)", ok.getText().toString());
        }
        // Cancel empties the static selection, so the album reopened below starts at 0/3.
        album.findViewById(R.id.cancelText).performClick();
        assertTrue(Bimp.tempSelectBitmapHB.isEmpty());

        album = start(AlbumActivity.class, pick);
        ok = album.findViewById(R.id.ok_button);
        grid = album.findViewById(R.id.myGrid);
        grid.getChildAt(0).findViewById(R.id.toggle_button).performClick();
        grid.getChildAt(1).findViewById(R.id.toggle_button).performClick();
        assertEquals("完成(2/3)", ok.getText().toString());
        // OK finishes with RESULT_OK. The result is then delivered to the page by hand, with the
        // pick intent as the request.
        ok.performClick();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, null);
        Thread.sleep(3000); // both uploads end before the main thread hears of either
        // Matches one uploaded file URL. Commas and quotes are excluded, so two URLs joined by a
        // comma inside the quoted argument match exactly.
        String upload = BASE + "upload/files/[^,']+";
        Jobs.until(() -> last(web).matches("javascript:headPhotoCallback\\('" + upload + "," + upload + "'\\)"));

        // headAlbumPhoto opens the system's ACTION_PICK instead of the album.
        js(web, "headAlbumPhoto", "");
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The page is moved to an order view before the gallery result arrives.
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE + "app/member/order/view.jhtml", null);
        // The picked picture is a real MediaStore row, so the screen can resolve its Uri to a
        // file.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(gallery()));
        // A single picture comes back as one URL ending in .jpg.
        Jobs.until(() -> last(web).matches("javascript:headPhotoCallback\\('http.*\\.jpg'\\)"));

        // ShareUrl starts ShareActivity for a result. A RESULT_OK result then makes the page load
        // the order view under BASE.
        js(web, "ShareUrl", "/app/member/order/view.jhtml", "T", "i", "c");
        Intent share = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), cls(share));
        shadowOf(page).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(BASE + "app/member/order/view.jhtml", last(web));

        // this page has no back function of its own: the page's key listener (it sees the key first on
        // a phone) leaves the back key to the screen
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // mListenerInfo and mOnKeyListener are private View fields, read by reflection because
        // View has no getter for its OnKeyListener. false means the listener did not consume the
        // key.
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
