/*
 * Robolectric tests that drive the account screens by tapping and typing on real activities. Each
 * result is checked on the device, through shared preferences, started intents, toasts and view
 * text, and on the server, through the same Retrofit ApiService the app uses. Helpers make a fresh
 * member with a phone no other test uses. They write the login state into preferences the way a
 * login leaves it. They also build the DES value-and-key pair that names a member to the server.
 * Jobs.server() is called before every test.
 */
package com.garnevia.ptgapp;

import static com.garnevia.ptgapp.Jobs.picture;
import static com.garnevia.ptgapp.Jobs.text;
import static com.garnevia.ptgapp.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import appserver.AppServer;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.garnevia.ptgapp.Bean.Personalresult;
import com.garnevia.ptgapp.Login.*;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.Push.DemoPushService;
import com.igexin.sdk.PushManager;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.PasswordHash;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.tryappcore.data.net.RxService;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of issue 8, each run through its screens against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The counter is static, so it is not reset between tests and each phone() call gets a new
     * number.
     */
    private static int phones;

    @Before
    public void setUp() throws Exception {
        Jobs.server();
    }

    /** A phone no other test uses. */
    static String phone() {
        // The counter is zero-padded to five digits after 139123. The first call gives 13912300001
        // and the second 13912300002.
        return String.format("139123%05d", ++phones);
    }

    static ApiService api() {
        // A new Retrofit service is built per call. Tests call toBlocking() on its Observables to
        // read the reply directly.
        return RxService.createApi(ApiService.class, Constans.BaseUrl);
    }

    /** A member on the server, registered as the register screen does it. */
    static String member(String pwd, String nickname) {
        String phone = phone();
        // A code is requested before register, which is then passed the code AppServer.code gives
        // for that phone.
        api().getCode(phone).toBlocking().first();
        // A reply other than success fails the test here, at setup, rather than in a later step.
        assertEquals("success", api().register(phone, AppServer.code(phone), pwd, nickname, "").toBlocking().first().getMessage().getType());
        return phone;
    }

    /** Logs the member in on this device as a successful login leaves it. */
    static void signIn(String phone, String pwd) {
        // Only username and the password hash are written. personalTab relies on signIn("", "") to
        // make the device look logged out again.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "username", phone);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "password", PasswordHash.hash(pwd));
    }

    /** The device keeps a hash of the password, not the password. */
    static boolean kept(String pwd) {
        // Both checks must hold: the raw password must not appear in the stored string, and
        // PasswordHash.matches must accept it against that string.
        return !pref("password").contains(pwd) && PasswordHash.matches(pwd, pref("password"));
    }

    static String pref(String key) {
        // A missing key reads as the empty-string default, which the logout checks compare
        // against.
        return (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, "");
    }

    static <T extends Activity> T start(Class<T> cls) {
        // setup() runs create, start, postCreate, resume and visible, so the views and their
        // listeners exist on return.
        return Robolectric.buildActivity(cls).setup().get();
    }

    static void tap(Activity a, int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(a.findViewById(id).performClick());
    }

    static String next(Activity a) {
        // Takes the next started intent off the shadow's queue, so successive calls see successive
        // starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The URL of the web page screen that the activity opened. */
    static String web(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra(Constans.TheUrl);
    }

    /** Whether the image view shows a picture that Glide fetched (after its cross-fade from the placeholder). */
    static boolean loaded(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        return d instanceof TransitionDrawable && ((TransitionDrawable) d).getDrawable(1) instanceof GlideDrawable;
    }

    static void toast(String expected) {
        // Only the latest toast counts, so an earlier matching toast followed by another one does
        // not satisfy it.
        Jobs.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String netFail() {
        return RuntimeEnvironment.getApplication().getString(R.string.NetFail);
    }

    /** The key and value that name the member to the server (see AccountValidationTest.desKnownValue). */
    static final String KEY = "14c4b06b";

    static String value(String phone) {
        try {
            // The phone is DES-encrypted with KEY, hex-encoded and upper-cased. info and the page
            // URLs in personalTab expect exactly this form.
            return Des.toHexString(Des.encrypt(phone, KEY)).toUpperCase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The member as the server keeps it. */
    static Personalresult.Member info(String phone) {
        // The member is read from the server on each call, so checks run through Jobs.until see
        // updated values.
        return api().personal(value(phone), KEY).toBlocking().first().getResult();
    }

    /** 1. Personal tab: logged out the buttons and login; logged in the server's nickname and avatar and the member's pages. */
    @Test
    public void personalTab() throws Exception {
        // The controller is kept so that pause().resume() can rerun the screen's pause and resume
        // steps after the login state changes.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        tap(main, R.id.Center);
        // Tapping Center must show page 2 of the pager, the personal tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_about).getVisibility()); // rows that the model doesn't handle
        assertEquals(View.GONE, main.findViewById(R.id.ll_exit).getVisibility());
        tap(main, R.id.btn_personal_login);
        assertEquals(LoginActivity.class.getName(), next(main));
        tap(main, R.id.btn_personal_register);
        assertEquals(RegisterActivity.class.getName(), next(main));
        // While logged out, each member-only row opens the login screen instead of its page.
        for (int entry : new int[] {R.id.ll_check_myorder, R.id.ll_set_addr, R.id.ll_shoppingcart, R.id.ll_change_nickname}) {
            tap(main, entry);
            assertEquals(LoginActivity.class.getName(), next(main));
        }
        tap(main, R.id.ll_setting);
        assertEquals(SysremSetActivity.class.getName(), next(main));
        tap(main, R.id.ll_feedback);
        assertEquals(FeedBackActivity.class.getName(), next(main));

        String phone = member("abc123", "小明");
        signIn(phone, "abc123");
        String key = KEY, value = value(phone);
        // The avatar is changed only on the server. The tab must therefore fetch it from there,
        // show it, and store its URL in headerImg.
        api().ModifyHeadImage(value, key, Constans.BaseUrl + "media/spot-1.png").toBlocking().first();
        c.pause().resume();
        Jobs.until(() -> "小明".equals(text(main, R.id.tv_personal_name)));
        Jobs.until(() -> loaded(main, R.id.iv_personal_header));
        assertEquals(Constans.BaseUrl + "media/spot-1.png", pref("headerImg"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("小明", text(main, R.id.tv_set_nickname));
        tap(main, R.id.ll_check_myorder);
        // The order and address URLs put value right after the constant and then the key. The cart
        // URL instead carries key, value and pageNumber=10 as its query.
        assertEquals(Constans.myorder + value + "&key=" + key, web(main));
        tap(main, R.id.ll_set_addr);
        assertEquals(Constans.address + value + "&key=" + key, web(main));
        tap(main, R.id.ll_shoppingcart);
        assertEquals(Constans.shopCart + "?key=" + key + "&value=" + value + "&pageNumber=10", web(main));
        tap(main, R.id.ll_change_nickname);
        assertEquals(PersonalActivity.class.getName(), next(main));

        // Empty credentials must bring the buttons back, hide the name and clear the nickname row.
        signIn("", "");
        c.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_personal_name).getVisibility());
        assertEquals("", text(main, R.id.tv_set_nickname));
    }

    /** 2. Login: a wrong password shows the server's message; the right one stores the user and closes the screen. */
    @Test
    public void login() {
        String phone = member("abc123", "");
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_login_name, phone);
        type(a, R.id.et_login_pwd, "abc124");
        tap(a, R.id.btn_login);
        // A wrong password must keep the screen open and show the server's message as a toast.
        toast("密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.et_login_pwd, "abc123");
        tap(a, R.id.btn_login);
        // The login call goes over the network, so finishing is checked through Jobs.until instead
        // of asserted at once.
        Jobs.until(a::isFinishing);
        assertEquals(phone, pref("username"));
        assertTrue(kept("abc123"));
    }

    /** 3. Register: the code is sent, the button counts down; a wrong code shows the server's message; the member is stored. */
    @Test
    public void register() {
        String phone = phone();
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.et_register_phone, phone);
        tap(a, R.id.tv_getcode);
        toast("验证码已发送");
        // One second on the main looper must show a countdown between 50 and 59 seconds and make
        // the button ignore clicks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(a, R.id.tv_getcode), text(a, R.id.tv_getcode).matches("5\\d秒后重新获取"));
        assertFalse(a.findViewById(R.id.tv_getcode).isClickable());
        // Another 60 seconds, 61 in all, passes the countdown's end and must restore the label and
        // clickability.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", text(a, R.id.tv_getcode));
        assertTrue(a.findViewById(R.id.tv_getcode).isClickable());
        // The typed code is sure to differ from the issued one: 000000, or 111111 when the issued
        // code is 000000.
        type(a, R.id.et_register_code, "000000".equals(AppServer.code(phone)) ? "111111" : "000000");
        type(a, R.id.et_register_pwd, "abc123");
        type(a, R.id.et_register_nickname, "新人");
        tap(a, R.id.btn_register);
        toast("验证码错误");
        type(a, R.id.et_register_code, AppServer.code(phone));
        tap(a, R.id.btn_register);
        Jobs.until(a::isFinishing);
        assertEquals(phone, pref("username"));
        assertTrue(kept("abc123"));
        // Logging in with the new password shows that the server, not only the device, stored it.
        assertEquals("success", api().login(phone, "abc123", "").toBlocking().first().getMessage().getType());
    }

    /** 4. Forget password: a code, the new password twice; the server and the device keep the new one. */
    @Test
    public void forgetPassword() {
        String phone = member("abc123", "");
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        type(a, R.id.et_forget_phone, phone);
        tap(a, R.id.tv_getcode);
        toast("验证码已发送");
        type(a, R.id.et_forget_code, AppServer.code(phone));
        type(a, R.id.et_forget_pwd, "xyz789");
        type(a, R.id.et_forget_rpwd, "xyz789");
        tap(a, R.id.btn_confirm);
        Jobs.until(a::isFinishing);
        assertTrue(kept("xyz789"));
        assertEquals("success", api().login(phone, "xyz789", "").toBlocking().first().getMessage().getType());
    }

    /** 5. Change password: the stored old one, a new one; the server changes it. */
    @Test
    public void changePassword() {
        String phone = member("abc123", "");
        signIn(phone, "abc123");
        ChangPwdActivity a = start(ChangPwdActivity.class);
        type(a, R.id.et_old_pwd, "abc123");
        type(a, R.id.et_new_pwd, "new456");
        tap(a, R.id.btn_confirm);
        Jobs.until(a::isFinishing);
        assertTrue(kept("new456"));
        assertEquals("success", api().login(phone, "new456", "").toBlocking().first().getMessage().getType());
    }

    /** 6. Change nickname: the title bar's save sends the name (none after the delete button: "请输入昵称"); stored, closed. */
    @Test
    public void changeNickname() throws Exception {
        String phone = member("abc123", "旧名");
        signIn(phone, "abc123");
        ChangNicknameActivity a = start(ChangNicknameActivity.class);
        type(a, R.id.et_nick_name, "半个");
        tap(a, R.id.iv_nick_delete);
        tap(a, R.id.tv_keep);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_nick_name, "新名");
        tap(a, R.id.tv_keep);
        Jobs.until(a::isFinishing);
        assertEquals("新名", pref("nickname"));
        assertEquals("新名", info(phone).getNickname());
    }

    /** 7. Feedback: the count follows the text up to 200; the server stores it and "提交成功" closes the screen. */
    @Test
    public void feedback() {
        FeedBackActivity a = start(FeedBackActivity.class);
        // 250 copies of one character must stop the counter at 200/200.
        type(a, R.id.et_feedback, new String(new char[250]).replace('\0', '长'));
        assertEquals("200/200", text(a, R.id.tv_limit));
        type(a, R.id.et_feedback, "路标不清楚");
        assertEquals("5/200", text(a, R.id.tv_limit));
        type(a, R.id.et_photo, "13800000000");
        tap(a, R.id.btn_commit);
        toast("提交成功");
        // Once toast() has seen the success message, the screen must already be finishing.
        assertTrue(a.isFinishing());
    }

    /** 8. Personal info: a camera, then an album picture becomes the avatar (uploaded, stored, shown); logout opens login. */
    @Test
    public void personalInfo() throws Exception {
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication(), DemoPushService.class); // as MainActivity does
        String phone = member("abc123", "头像");
        signIn(phone, "abc123");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "nickname", "头像");
        PersonalActivity a = start(PersonalActivity.class);
        assertEquals("头像", text(a, R.id.tv_change_nickname));
        Intent camera = pick(a, R.id.ll_select01);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes a picture at the EXTRA_OUTPUT path the camera intent named, then answers
        // RESULT_OK with no data, as a camera that saved there does.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The uploaded avatar's URL must lie under the server's upload/files/. After that, the
        // view must show it and the server's record must hold the same URL.
        Jobs.until(() -> pref("headerImg").startsWith(Constans.BaseUrl + "upload/files/"));
        Jobs.until(() -> loaded(a, R.id.iv_change_header) && pref("headerImg").equals(info(phone).getImgpath()));
        String first = pref("headerImg");

        Intent album = pick(a, R.id.ll_select02);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.jpg");
        // Inserting a row gives a content URI whose DATA column names the file that picture()
        // fills, so the screen can read the picture back from the returned Uri.
        Uri chosen = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor stored = a.getContentResolver().query(chosen, null, null, null, null); // the gallery's file of the picture
        assertTrue(stored.moveToFirst());
        picture(new File(stored.getString(stored.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(chosen));
        // The album picture must yield a URL different from the camera one, and the server must
        // hold it.
        Jobs.until(() -> !first.equals(pref("headerImg")) && pref("headerImg").equals(info(phone).getImgpath()));

        tap(a, R.id.btn_exit);
        Jobs.until(a::isFinishing);
        // Logout must clear username and headerImg and open the login screen.
        assertEquals("", pref("username"));
        assertEquals("", pref("headerImg"));
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    /** Taps the avatar row and the popup's entry; answers the camera or gallery intent it starts. */
    static Intent pick(Activity a, int entry) {
        tap(a, R.id.ll_change_header);
        // The popup is taken from the application shadow's latest PopupWindow, and clicking an
        // entry must also dismiss it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(pop.getContentView().findViewById(entry).performClick());
        assertFalse(pop.isShowing());
        // This is the intent passed to startActivityForResult, which callers answer with
        // receiveResult.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** 9. Settings: the cache size shown and cleared, about, the version row's update downloaded and handed to the installer. */
    @Test
    public void systemSettings() throws Exception {
        Jobs.freshFileProvider();
        // 4096 zero bytes in the cache directory make the row show 4.00KB (4096 / 1024 = 4); after
        // clearing it must show 0K.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html").toPath(), new byte[4096]);
        SysremSetActivity a = start(SysremSetActivity.class);
        assertEquals("4.00KB", text(a, R.id.tv_set_clear));
        tap(a, R.id.rl_set_clear);
        assertEquals("0K", text(a, R.id.tv_set_clear));
        tap(a, R.id.rl_set_about);
        assertEquals(AboutActivity.class.getName(), next(a));
        // The version row changes only after the server's version reply arrives, so it is awaited.
        Jobs.until(() -> "有新版本".equals(text(a, R.id.tv_set_version)));
        assertEquals("当前版本V1.0", text(a, R.id.tv_curr_version));
        tap(a, R.id.rl_set_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming must close the dialog. The download then ends in a started activity whose
        // type is the Android package MIME type.
        assertTrue(dialog.findViewById(R.id.update_ok).performClick());
        assertFalse(dialog.isShowing());
        Jobs.until(() -> shadowOf(a.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(a.getApplication()).getNextStartedActivity().getType());
    }
}
