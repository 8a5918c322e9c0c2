package com.garnevia.ptgapp;

import static com.garnevia.ptgapp.AccountJobsTest.*;
import static com.garnevia.ptgapp.Jobs.picture;
import static com.garnevia.ptgapp.Jobs.text;
import static com.garnevia.ptgapp.Jobs.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import com.garnevia.ptgapp.Login.*;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtil;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths the account jobs rest on, and the rules below them (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class AccountValidationTest {

    @Before
    public void setUp() throws Exception {
        Jobs.server();
    }

    /** Taps the view and expects the toast, the screen staying open. */
    static void refused(Activity a, int id, String toast) {
        ShadowToast.reset();
        tap(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Login's checks in their order: empty, phone format, 6-12 characters, network. */
    @Test
    public void loginChecks() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_login_name, "abc");
        refused(a, R.id.btn_login, "请输入用户名或密码");
        type(a, R.id.et_login_pwd, "12345");
        refused(a, R.id.btn_login, "请输入正确的号码");
        type(a, R.id.et_login_name, "13800000000");
        refused(a, R.id.btn_login, "请输入6-12位密码");
        type(a, R.id.et_login_pwd, "123456");
        Jobs.offline();
        refused(a, R.id.btn_login, netFail());
        assertEquals("", pref("username"));
    }

    /** Register: the phone check, the server refusing a member's phone (the button comes back), the register checks. */
    @Test
    public void registerChecks() {
        String known = member("abc123", "");
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.et_register_phone, "23800000000");
        refused(a, R.id.tv_getcode, "请输入正确的号码");
        assertEquals("获取验证码", text(a, R.id.tv_getcode));
        type(a, R.id.et_register_phone, known);
        tap(a, R.id.tv_getcode);
        toast("该手机号已注册");
        assertEquals("重新获取", text(a, R.id.tv_getcode));
        assertTrue(a.findViewById(R.id.tv_getcode).isClickable());
        type(a, R.id.et_register_pwd, "abc123");
        refused(a, R.id.btn_register, "请输入验证码或密码");
        type(a, R.id.et_register_code, "123456");
        type(a, R.id.et_register_pwd, "abc");
        refused(a, R.id.btn_register, "请输入6-12位密码");
        type(a, R.id.et_register_pwd, "abc123");
        Jobs.offline();
        refused(a, R.id.btn_register, netFail());
        refused(a, R.id.tv_getcode, netFail());
    }

    /** Forget password: the phone check, the checks of the two passwords, and a wrong code refused by the server. */
    @Test
    public void forgetPasswordChecks() {
        String phone = member("abc123", "");
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        type(a, R.id.et_forget_phone, "1380000000");
        refused(a, R.id.tv_getcode, "请输入正确的号码");
        type(a, R.id.et_forget_phone, phone);
        tap(a, R.id.tv_getcode);
        toast("验证码已发送");
        type(a, R.id.et_forget_pwd, "xyz789");
        refused(a, R.id.btn_confirm, "请输入验证码或密码");
        type(a, R.id.et_forget_code, "1");
        type(a, R.id.et_forget_rpwd, "xyz788");
        refused(a, R.id.btn_confirm, "输入密码不一致");
        type(a, R.id.et_forget_pwd, "xyz");
        type(a, R.id.et_forget_rpwd, "xyz");
        refused(a, R.id.btn_confirm, "请输入6-12位密码");
        type(a, R.id.et_forget_pwd, "xyz789");
        type(a, R.id.et_forget_rpwd, "xyz789");
        tap(a, R.id.btn_confirm);
        toast("验证码错误");
        assertFalse(a.isFinishing());
        assertEquals("", pref("password"));
    }

    /** Change password: empty, the stored old one, old equal to new, 6-12 characters, network. */
    @Test
    public void changePasswordChecks() {
        signIn(member("abc123", ""), "abc123");
        ChangPwdActivity a = start(ChangPwdActivity.class);
        refused(a, R.id.btn_confirm, "密码不能为空");
        type(a, R.id.et_old_pwd, "abc124");
        type(a, R.id.et_new_pwd, "new456");
        refused(a, R.id.btn_confirm, "原密码不正确");
        type(a, R.id.et_old_pwd, "abc123");
        type(a, R.id.et_new_pwd, "abc123");
        refused(a, R.id.btn_confirm, "原密码和新密码不可以一样");
        type(a, R.id.et_new_pwd, "new");
        refused(a, R.id.btn_confirm, "请输入6-12位密码");
        type(a, R.id.et_new_pwd, "new456");
        Jobs.offline();
        refused(a, R.id.btn_confirm, netFail());
        assertTrue(kept("abc123"));
    }

    /** Feedback: an emoji is refused and taken out again, a paste over a selection kept; empty text, a wrong phone and no network are refused. */
    @Test
    public void feedbackChecks() {
        FeedBackActivity a = start(FeedBackActivity.class);
        EditText text = a.findViewById(R.id.et_feedback);
        text.setText("好");
        text.setSelection(1);
        text.getText().append("\ud83d\ude00");
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("好", text.getText().toString());
        assertEquals("1/200", text(a, R.id.tv_limit));
        text.setText("意见反馈内容");
        text.setSelection(1, 5);
        text.getText().replace(1, 5, "路标"); // two characters pasted over a longer selection
        assertEquals("意路标容", text.getText().toString());
        text.setText(" ");
        refused(a, R.id.btn_commit, "请输入意见");
        text.setText("好");
        type(a, R.id.et_photo, "138000000001");
        refused(a, R.id.btn_commit, "请输入正确的号码");
        type(a, R.id.et_photo, "");
        Jobs.offline();
        refused(a, R.id.btn_commit, netFail());
    }

    /** Personal info logged out: the screen closes, and its avatar row opens login. */
    @Test
    public void personalInfoLoggedOut() {
        PersonalActivity a = start(PersonalActivity.class);
        assertTrue(a.isFinishing());
        tap(a, R.id.ll_change_header);
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    /** Personal info without network: no avatar picker, and logout keeps the user. */
    @Test
    public void personalInfoOffline() {
        signIn(member("abc123", ""), "abc123");
        PersonalActivity a = start(PersonalActivity.class);
        Jobs.offline();
        refused(a, R.id.ll_change_header, netFail());
        assertNull(shadowOf(a.getApplication()).getLatestPopupWindow());
        refused(a, R.id.btn_exit, netFail());
        assertFalse(pref("username").isEmpty());
    }

    /** Settings with the newest version installed: the row says so and offers no update. */
    @Test
    public void settingsUpToDate() {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).versionCode = 2; // the server's newest
        SysremSetActivity a = start(SysremSetActivity.class);
        Jobs.until(() -> "最新".equals(text(a, R.id.tv_set_version)));
        refused(a, R.id.rl_set_version, c.getString(R.string.dontUpdate));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Des: the key is MD5("username")[0..8], the value hex DES/ECB/PKCS5 of the phone (values from md5sum and openssl). */
    @Test
    public void desKnownValue() throws Exception {
        assertEquals("14c4b06b824ec593239362517f538b29", Des.MD5("username"));
        assertEquals("6CB91DBB56B0378880087E763EA3AB77", Des.toHexString(Des.encrypt("13800000000", AccountJobsTest.KEY)).toUpperCase());
    }

    /** Both phone validators: 11 digits, "1" then 3 to 9. */
    @Test
    public void phoneValidators() {
        String[] good = {"13800000000", "19912345678"};
        String[] bad = {"12800000000", "1380000000", "138000000001", "1380000000a", "+8613800000", "", null};
        for (String p : good) {
            assertTrue(p, StringUtils.isMobileNO(p) && StringUtil.isMobile(p));
        }
        for (String p : bad) {
            assertFalse(p, StringUtils.isMobileNO(p) || StringUtil.isMobile(p));
        }
    }

    /** SharedPreferencesUtils keeps each value by its type and answers the default's type when missing. */
    @Test
    public void preferencesByType() {
        Context c = RuntimeEnvironment.getApplication();
        Object[] values = {7, true, 1.5f, 1L << 40, "文字"};
        Object[] defaults = {0, false, 0f, 0L, ""};
        for (int i = 0; i < values.length; i++) {
            assertEquals(defaults[i], SharedPreferencesUtils.getParam(c, "k" + i, defaults[i]));
            SharedPreferencesUtils.setParam(c, "k" + i, values[i]);
            assertEquals(values[i], SharedPreferencesUtils.getParam(c, "k" + i, defaults[i]));
        }
    }

    /** UploadImaUtils: the server keeps the file under the URL it answers; a missing file comes back as an error. */
    @Test
    public void uploadImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        byte[] bytes = "not really a jpeg".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        String[] answer = new String[2];
        UploadImaUtils.UploadImageCallback callback = new UploadImaUtils.UploadImageCallback() {
            @Override
            public void Sucess(String netPath) {
                answer[0] = netPath;
            }

            @Override
            public void Error(String msg) {
                answer[1] = msg;
            }
        };
        new UploadImaUtils().UploadImage(file, callback);
        Jobs.until(() -> answer[0] != null || answer[1] != null);
        assertNull(answer[1]);
        try (InputStream in = new URL(answer[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        answer[0] = null;
        new UploadImaUtils().UploadImage(new File(file.getParent(), "gone.jpg"), callback);
        Jobs.until(() -> answer[1] != null);
        assertNull(answer[0]);
    }
}
