/*
 * Robolectric tests that drive the ordering screens from end to end: each test may register a
 * phone through the app's own APIs, then pushes touches, clicks and pass-through pushes through
 * the activities, and finally checks the order that AppServer recorded and the screens that were
 * started. Several pieces of state are static and are shared across the run: PushService's flag
 * and message queue, Constans.channelId and Constans.DiAgainWebNeedPrams, and AppManager's task
 * status. For that reason setUp clears the push state, and a test that changes channelId puts it
 * back. The helpers started, find and checkPhone wait on asynchronous work through Jobs.until.
 * Real Thread.sleep calls appear only where ClickUtils' 3 s window has to pass in wall-clock time.
 * The last tests check AppManager, ClickUtils and ACache on their own.
 */
package com.garnevia.ptgapp;

import static com.garnevia.ptgapp.Jobs.hold;
import static com.garnevia.ptgapp.Jobs.text;
import static com.garnevia.ptgapp.Jobs.touch;
import static com.garnevia.ptgapp.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import appserver.AppServer;
import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.Didi.DiDiFragmentModel;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Didi.InputPhoneActivity;
import com.garnevia.ptgapp.Didi.SendTextDialogActivity;
import com.garnevia.ptgapp.Didi.WaitForMsgActivity;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.Utils.AudioPlayUtils;
import com.garnevia.ptgapp.Utils.ClickUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.databinding.FragmentDidiBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.data.net.RxService;
import com.igexin.sdk.PushManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import phone.Phone;

/** Ordering ("DiDi"): voice and text orders, the phone check, waiting for the sellers' replies. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Robolectric builds a fresh Application for each test, so the preferences that member writes
     * through it do not carry over into the next test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** A seller's pass-through reply to the order with the tag %s, from the seller %s, as order 7. */
    private static final String REPLY = "{\"appUniqueTag\":\"%s\",\"sellerName\":\"%s\",\"phone\":\"0995-8521\","
            + "\"order_view\":\"http://www.app-server.example/app/foods/view.jhtml\",\"orderId\":7}";

    /**
     * Runs before every test, so the server setup and the push registration come before any
     * request that member or an activity makes.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.server();
        // PushService's flag and queue are static. Stale values would break the isNeedMsg
        // assertions and change the reply counts that waitingForSellers reads.
        PushService.setNeedMsg(false);
        PushService.ClearMsg();
        // as MainActivity does: the push stand-in hands PushService this device's client id
        PushManager.getInstance().registerPushIntentService(app, PushService.class);
        // With the permission already granted, hold-to-record starts recording at once instead of
        // first starting a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 1000 ms duration with no preparation delay, so a recording
        // prepares as soon as it plays. voiceAndTextOrderOnTheMainScreen swaps in Phone::stream
        // where the real length matters.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Makes phone a member of the server stand-in and the app's stored user. */
    private void member(String phone) {
        // GetCode has to run first, because the code sent to Register is read from
        // AppServer.code(phone). toBlocking().first() waits for each response, so the user exists
        // before the test goes on.
        RxService.createApi(ApplicationApi.IGetCode.class, Constans.BaseUrl).GetCode(phone).toBlocking().first();
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("code", AppServer.code(phone));
        RxService.createApi(ApplicationApi.IRegister.class, Constans.BaseUrl).Register(params).toBlocking().first();
        // Only this stored username makes the screens treat phone as the current user. Tests that
        // skip member meet the phone check instead, as phoneCheckBeforeOrdering shows.
        SharedPreferencesUtils.setParam(app, "username", phone);
    }

    /** The next screen of class cls that a starts (others, such as permission requests, skipped). */
    private static Intent started(Activity a, Class<?> cls) {
        // A one-element array gives the lambda somewhere to write its result, since the lambda can
        // only capture effectively final locals.
        Intent[] found = new Intent[1];
        Jobs.until(() -> {
            // Each time the condition runs, it drains the started-activity queue. Intents for
            // other classes are consumed here and a later call can no longer see them.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The view under v that shows text (or has it as description), or null. */
    private static View find(View v, String text) {
        // && binds tighter than ||, so a view matches either as a TextView showing text or,
        // whatever its type, by its content description. String.valueOf turns a missing
        // description into "null", which never equals an ordinary label.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        // The search is depth-first in child index order and the first match is returned, so a
        // duplicated label resolves to the one earliest in the layout.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The phone check that from opened: code asked for (the countdown runs), then sent with the code. */
    private void checkPhone(Activity from, String phone) {
        // Building the screen from the intent returned by started gives it the extras that from
        // put there.
        InputPhoneActivity check = Robolectric.buildActivity(InputPhoneActivity.class,
                started(from, InputPhoneActivity.class)).setup().get();
        type(check, R.id.phonenumber, phone);
        check.findViewById(R.id.TimerTime).performClick();
        // The button then shows a seconds count such as "59s", which means the code request was
        // accepted and the countdown has started before the code is typed.
        Jobs.until(() -> text(check, R.id.TimerTime).matches("\\d+s"));
        type(check, R.id.CheckCod, AppServer.code(phone));
        check.findViewById(R.id.RegisterButton).performClick();
        // The screen finishing after the register tap is the sign the check passed; only then is
        // the stored username compared.
        Jobs.until(check::isFinishing);
        assertEquals(phone, SharedPreferencesUtils.getParam(app, "username", ""));
    }

    /** Job 1: hold the map's record button (food), too short and long enough; play, tag, send, close; the next order. */
    @Test
    public void voiceOrderOnTheMap() throws Exception {
        member("13800000101");
        // The map is opened with Model 0. When the DiDi page opens the map in
        // voiceAndTextOrderOnTheMainScreen, the extra is -1.
        DiDiMapActivity map = Robolectric.buildActivity(DiDiMapActivity.class, new Intent().putExtra("Model", 0))
                .setup().get();
        View say = map.findViewById(R.id.didi_say);
        View panel = map.findViewById(R.id.didi_audio);
        assertEquals(View.VISIBLE, say.getVisibility());
        // A press followed at once by a release is below the minimum length, so the too-short
        // toast appears and the recording panel hides again.
        touch(say, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, panel.getVisibility());
        touch(say, MotionEvent.ACTION_UP);
        assertNotNull(find(ShadowToast.getLatestToast().getView(), app.getString(R.string.record_too_short)));
        assertEquals(View.GONE, panel.getVisibility());
        // Waits out ClickUtils' 3 s window that started with the first press; without the wait,
        // the next hold would be refused.
        Thread.sleep(3000);
        // 2100 ms passes the 2 s minimum that mainScreenHoldRules checks. The upload dialog then
        // shows, and the next line waits for it to close.
        hold(say, 2100);
        Jobs.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ParetView).getVisibility());
        ImageView play = map.findViewById(R.id.AduioPlay);
        play.performClick();
        // The drawable's resource id tells which icon is shown: the stop icon while playing.
        assertEquals(R.drawable.stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The tag chosen here becomes the order's feature, as the assertion on feature shows.
        map.findViewById(R.id.rb_didi_tag01).performClick();
        map.findViewById(R.id.SendAudio).performClick();
        // The waiting screen's appUniqueTag must equal the tag of the posted order, because
        // replies are matched by that tag. waitingForSellers shows a reply carrying another tag
        // being ignored.
        String tag = started(map, WaitForMsgActivity.class).getStringExtra("appUniqueTag");
        Map<String, String> order = AppServer.lastOrder("13800000101");
        assertEquals("voice", order.get("type"));
        assertEquals("春饼宴", order.get("feature"));
        assertEquals(Constans.channelId, order.get("channelId"));
        assertEquals(order.get("appUniqueTag"), tag);
        // Sending an order turns on PushService's flag, which setUp cleared.
        assertTrue(PushService.isNeedMsg());
        map.findViewById(R.id.close_audio_dialog).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(say.isEnabled());
        // the next recording starts from 全部, checked and sent; a send during its upload posts nothing
        Thread.sleep(1000);
        hold(say, 2100);
        map.findViewById(R.id.SendAudio).performClick();
        Jobs.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((CompoundButton) map.findViewById(R.id.rb_didi_tag08)).isChecked());
        Thread.sleep(3000); // ClickUtils takes a tap within 3 s for a double tap
        map.findViewById(R.id.SendAudio).performClick();
        tag = started(map, WaitForMsgActivity.class).getStringExtra("appUniqueTag");
        // The order's content is the recording's path, as voiceAndTextOrderOnTheMainScreen
        // asserts, so two recordings give two different contents.
        Map<String, String> second = AppServer.lastOrder("13800000101");
        assertEquals("全部", second.get("feature"));
        assertEquals(tag, second.get("appUniqueTag"));
        assertNotEquals(order.get("content"), second.get("content"));
    }

    /** Job 2: the text-order screen posts the text with the dish tag and opens the waiting screen. */
    @Test
    public void textOrder() {
        member("13800000102");
        SendTextDialogActivity text = Robolectric.buildActivity(SendTextDialogActivity.class).setup().get();
        text.findViewById(R.id.rb_didi_tag03).performClick();
        type(text, R.id.Input, "想吃驴打滚");
        // The send is asynchronous; started waits for the waiting screen before the server's last
        // order is read.
        text.findViewById(R.id.SendMsg).performClick();
        String tag = started(text, WaitForMsgActivity.class).getStringExtra("appUniqueTag");
        Map<String, String> order = AppServer.lastOrder("13800000102");
        assertEquals("想吃驴打滚", order.get("content"));
        assertEquals("驴打滚宴", order.get("feature"));
        assertEquals("text", order.get("type"));
        assertEquals(order.get("appUniqueTag"), tag);
        assertTrue(PushService.isNeedMsg());
    }

    /** Job 3: the bottom bar enters the DiDi page; hold to record, play, pause, play, close, record, send; order again. */
    @Test
    public void voiceAndTextOrderOnTheMainScreen() throws Exception {
        // The controller is kept so the test can later take the main screen through pause, stop
        // and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View didi = main.findViewById(R.id.DiDi);
        View talk = main.findViewById(R.id.DiDiTalk);
        // A down followed by an up on the bottom-bar item switches the pager to page 1 and shows
        // the talk button.
        touch(didi, MotionEvent.ACTION_DOWN);
        touch(didi, MotionEvent.ACTION_UP);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, talk.getVisibility());
        // the tap is still a click outside DiDi mode: the map opens over the DiDi page
        ShadowLooper.idleMainLooper();
        // Model -1 marks the map as opened from the DiDi page; voiceOrderOnTheMap opens it with 0.
        assertEquals(-1, started(main, DiDiMapActivity.class).getIntExtra("Model", 0));
        // The fragment's data binding gives direct access to its views, including the nested views
        // of the audio panel.
        FragmentDidiBinding b = ((DiDiFragmentModel) main.getModel()).getBinding();
        b.UpText.performClick();
        assertEquals(SendTextDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals(main.getString(R.string.radioing), b.AudioText1.getText().toString());
        // The hold lasts past the 2 s minimum in real time before the release.
        Thread.sleep(2100);
        touch(talk, MotionEvent.ACTION_UP);
        Jobs.until(() -> b.AudioPrepareView2.ParetView.getVisibility() == View.VISIBLE);
        assertFalse(b.AudioWaitTime.isShown());
        // the phone's player reads the recording (an MP3 of about 2.1 s): play, pause, play again to its end
        ShadowMediaPlayer.setMediaInfoProvider(Phone::stream);
        ImageView play = b.AudioPrepareView2.AduioPlay;
        // Two taps: the first starts playing and the second pauses.
        play.performClick();
        play.performClick();
        assertEquals(AudioPlayUtils.PAUSE, main.getMainModel().getPlayStatus());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(AudioPlayUtils.PLAYING, main.getMainModel().getPlayStatus());
        assertEquals(R.drawable.stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // With a stream of about 2.1 s, playback is still running at 1.9 s and has ended by 2.4 s
        // (1.9 + 0.5), so the two idles bracket its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(AudioPlayUtils.PLAYING, main.getMainModel().getPlayStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AudioPlayUtils.STOP, main.getMainModel().getPlayStatus());
        b.AudioPrepareView2.closeAudioDialog.performClick();
        // Closing the prepared panel brings back the first panel, ready for the next hold.
        assertEquals(View.VISIBLE, b.AudioPrepareView1.getVisibility());
        Thread.sleep(1000);
        hold(talk, 2100);
        Jobs.until(() -> b.AudioPrepareView2.ParetView.getVisibility() == View.VISIBLE);
        b.AudioPrepareView2.SendAudio.performClick();
        // No username is stored in this test, so sending opens the phone check. The order goes out
        // for the checked phone only after the check passes.
        checkPhone(main, "13800000103");
        Intent waiting = started(main, WaitForMsgActivity.class);
        String tag = waiting.getStringExtra("appUniqueTag");
        Map<String, String> order = AppServer.lastOrder("13800000103");
        assertEquals(main.getMainModel().getAudioPath(), order.get("content"));
        assertEquals(Constans.channelId, order.get("channelId"));
        assertEquals(order.get("appUniqueTag"), tag);
        // A first order carries no orderId; the repeat order further down carries 7, taken from
        // REPLY.
        assertNull(order.get("orderId"));
        assertTrue(PushService.isNeedMsg());

        // 再嘀一次 on the waiting screen: the next order from the DiDi page carries that order and the answer's timestamp, once
        ActivityController<WaitForMsgActivity> wait = Robolectric.buildActivity(WaitForMsgActivity.class, waiting).setup();
        // The reply carries the order's own tag, so the waiting screen counts it. Its orderId of 7
        // is what the repeat order must carry.
        PushManager.deliverPassThrough(String.format(REPLY, tag, "阿凡提餐厅"));
        ShadowLooper.idleMainLooper();
        wait.get().findViewById(R.id.lookSeller).performClick();
        ShadowLooper.idleMainLooper();
        find(wait.get().findViewById(R.id.AllContentParent), "再嘀一次").performClick();
        // The waiting screen is taken away and the main screen goes through restart to resume, as
        // it would when returning from that screen.
        wait.pause().stop();
        controller.pause().stop().restart().start().resume();
        Thread.sleep(1000);
        hold(talk, 2100);
        Jobs.until(() -> b.AudioPrepareView2.ParetView.getVisibility() == View.VISIBLE);
        b.AudioPrepareView2.SendAudio.performClick();
        started(main, WaitForMsgActivity.class);
        Map<String, String> again = AppServer.lastOrder("13800000103");
        // The repeat order sends the reply's orderId and the first order's serverTimestamp. The
        // IsAddTimestamp flag is false again afterwards, so the timestamp is not added to a later
        // order.
        assertEquals("7", again.get("orderId"));
        assertEquals(order.get("serverTimestamp"), again.get("timestamp"));
        assertEquals(false, SharedPreferencesUtils.getParam(app, "IsAddTimestamp", true));
    }

    /** Job 4: with no stored user the phone check comes first; back sends nothing, a checked phone sends. */
    @Test
    public void phoneCheckBeforeOrdering() {
        // No member call is made here, so no username is stored.
        SendTextDialogActivity text = Robolectric.buildActivity(SendTextDialogActivity.class).setup().get();
        type(text, R.id.Input, "两份烤包子");
        text.findViewById(R.id.SendMsg).performClick();
        InputPhoneActivity check = Robolectric.buildActivity(InputPhoneActivity.class,
                started(text, InputPhoneActivity.class)).setup().get();
        // Going back from the check finishes only the check screen; the text screen stays and
        // starts nothing.
        check.onBackPressed();
        assertTrue(check.isFinishing());
        assertFalse(text.isFinishing());
        assertNull(shadowOf(text).getNextStartedActivity());
        // The same text is still in the input, so a second send opens the check again, and after
        // it the order is posted.
        text.findViewById(R.id.SendMsg).performClick();
        checkPhone(text, "13800000104");
        started(text, WaitForMsgActivity.class);
        assertEquals("两份烤包子", AppServer.lastOrder("13800000104").get("content"));
    }

    /** Job 5: replies reach the waiting screen (queued while it is not on top); its buttons. */
    @Test
    public void waitingForSellers() {
        member("13800000105");
        // This reply arrives before the waiting screen exists. The screen still counts it when it
        // is created, so early replies are kept in the queue.
        PushManager.deliverPassThrough(String.format(REPLY, "t5", "阿凡提餐厅"));
        ActivityController<WaitForMsgActivity> wait = Robolectric.buildActivity(WaitForMsgActivity.class,
                new Intent().putExtra("appUniqueTag", "t5")).setup();
        WaitForMsgActivity w = wait.get();
        assertEquals("已有1个商家回复", text(w, R.id.Text1));
        // The reply tagged t4 is not counted, so the count goes from 1 to 2 and not to 3.
        PushManager.deliverPassThrough(String.format(REPLY, "t4", "别人的商家"));
        PushManager.deliverPassThrough(String.format(REPLY, "t5", "葡萄架下"));
        ShadowLooper.idleMainLooper();
        assertEquals("已有2个商家回复", text(w, R.id.Text1));
        w.findViewById(R.id.lookSeller).performClick();
        ShadowLooper.idleMainLooper();
        View answer = w.findViewById(R.id.AllContentParent);
        assertEquals(View.VISIBLE, answer.getVisibility());
        View name = find(answer, "葡萄架下");
        // The phone button starts a dial intent, tel: followed by the phone number in REPLY.
        find(answer, "电话").performClick();
        assertEquals("tel:0995-8521", shadowOf(w).getNextStartedActivity().getDataString());
        ((View) name.getParent()).performClick();
        Intent page = shadowOf(w).getNextStartedActivity();
        assertEquals("http://www.app-server.example/app/foods/view.jhtml", page.getStringExtra(Constans.TheUrl));
        // The reply arrives while the waiting screen is paused under the web screen. It shows up
        // only after resume, which brings the count to 3.
        wait.pause();
        NewWebActivity web = Robolectric.buildActivity(NewWebActivity.class, page).setup().get();
        PushManager.deliverPassThrough(String.format(REPLY, "t5", "坎儿井小馆"));
        web.finish();
        wait.resume();
        assertEquals("已有3个商家回复", text(w, R.id.Text1));
        find(answer, "查看订单").performClick();
        assertTrue(shadowOf(w).getNextStartedActivity().getStringExtra(Constans.TheUrl).startsWith(Constans.myorder));
        // This is the repeat that voiceAndTextOrderOnTheMainScreen consumes: the orderId is stored
        // in the static Constans.DiAgainWebNeedPrams, IsAddTimestamp becomes true, and the waiting
        // screen closes.
        find(answer, "再嘀一次").performClick();
        assertEquals("7", Constans.DiAgainWebNeedPrams);
        assertEquals(true, SharedPreferencesUtils.getParam(app, "IsAddTimestamp", false));
        assertTrue(w.isFinishing());
    }

    /** The text order's refusals: empty text, no channel id, the server's answer for a non-member. */
    @Test
    public void textOrderRefusals() {
        SendTextDialogActivity text = Robolectric.buildActivity(SendTextDialogActivity.class).setup().get();
        // With no stored user, an empty text is still refused before any check of the user.
        text.findViewById(R.id.SendMsg).performClick();
        assertEquals("内容不能为空呢!", toast());
        type(text, R.id.Input, "抓饭");
        String channel = Constans.channelId;
        // channelId is static, so it is put back right after the click; later assertions and tests
        // then see its real value.
        Constans.channelId = "";
        text.findViewById(R.id.SendMsg).performClick();
        Constans.channelId = channel;
        assertEquals("channelId为空", toast());
        // This phone was never registered, so the server refuses the order. The toast comes from
        // that reply, and no screen starts.
        SharedPreferencesUtils.setParam(app, "username", "13800000106");
        text.findViewById(R.id.SendMsg).performClick();
        Jobs.until(() -> "该用户不存在".equals(toast()));
        assertNull(shadowOf(text).getNextStartedActivity());
    }

    /** The phone check's refusals; a wrong code ends the countdown; the title bar's back. */
    @Test
    public void phoneCheckRefusals() {
        InputPhoneActivity check = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        View getCode = check.findViewById(R.id.TimerTime);
        View send = check.findViewById(R.id.RegisterButton);
        getCode.performClick();
        assertEquals("电话号码为空", toast());
        // Seven digits are rejected as a bad format before any request is made.
        type(check, R.id.phonenumber, "1380000");
        getCode.performClick();
        assertEquals("电话号码格式不正确", toast());
        type(check, R.id.phonenumber, "13800000107");
        getCode.performClick();
        Jobs.until(() -> text(check, R.id.TimerTime).matches("\\d+s"));
        send.performClick();
        assertEquals("验证码为空", toast());
        // After a wrong code, the countdown ends and the button shows its label again; the screen
        // stays open and no username is stored.
        type(check, R.id.CheckCod, "abc");
        send.performClick();
        Jobs.until(() -> "验证码错误".equals(toast()));
        assertEquals("获取验证码", text(check, R.id.TimerTime));
        assertFalse(check.isFinishing());
        assertEquals("", SharedPreferencesUtils.getParam(app, "username", ""));
        // The back arrow in the title bar finishes the screen just as system back does.
        check.findViewById(R.id.titlebar_iv_left).performClick();
        assertTrue(check.isFinishing());
    }

    /** Hold-to-record on the main screen: a release under 2 s records nothing; a press within 3 s is refused. */
    @Test
    public void mainScreenHoldRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View didi = main.findViewById(R.id.DiDi);
        View talk = main.findViewById(R.id.DiDiTalk);
        touch(didi, MotionEvent.ACTION_DOWN);
        touch(didi, MotionEvent.ACTION_UP);
        FragmentDidiBinding b = ((DiDiFragmentModel) main.getModel()).getBinding();
        // A release right after the press is too short: the text button stays visible and
        // recording is still allowed.
        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals("时间太短了", toast());
        assertEquals(View.VISIBLE, b.UpText.getVisibility());
        assertTrue(main.getMainModel().isCanRecord());
        // This press comes within 3 s of the last accepted one, so it is refused and the prompt
        // keeps its idle label.
        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals("3秒内不能连续点击", toast());
        assertEquals(main.getString(R.string.Down), b.AudioText1.getText().toString());
    }

    /** A screen whose model keeps what it is handed. */
    public static class Screen extends DefaultBaseActivity {
        final List<Object> got = new ArrayList<>();
        private final DefaultBaseModel model = new DefaultBaseModel() {
            @Override
            public void setParams(Object o) {
                got.add(o);
            }
        };

        @Override
        public CoreBaseModel getModel() {
            return model;
        }
    }

    /**
     * setup takes the screen to resumed, so AppManager sees it as the newest screen.
     */
    private static Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /** returnForStartTask closes the screens above the task's starter and hands it the result. */
    @Test
    public void returnForStartTask() {
        AppManager manager = AppManager.getAppManager();
        Screen starter = screen();
        // The task status is turned on only after the starter is up, so the screens opened after
        // this point are the ones that get closed.
        AppManager.setTaskStatus(true);
        Screen a = screen();
        Screen b = screen();
        // Both screens above the starter close, and the starter receives the argument exactly
        // once.
        manager.returnForStartTask("13800000108");
        assertTrue(a.isFinishing() && b.isFinishing());
        assertFalse(starter.isFinishing());
        assertEquals(List.of("13800000108"), starter.got);
        // no task running: only the top screen closes
        Screen c = screen();
        manager.returnForStartTask("again");
        assertTrue(c.isFinishing());
        assertFalse(starter.isFinishing());
        // the starter closed meanwhile: only the top screen closes, nothing is handed on
        AppManager.setTaskStatus(true);
        Screen d = screen();
        // The starter is finished before the return. Its got list keeps only the first argument,
        // so nothing is handed to a closed screen.
        starter.finish();
        manager.returnForStartTask("late");
        assertTrue(d.isFinishing());
        assertEquals(List.of("13800000108"), starter.got);
    }

    /** ClickControl refuses a view's clicks for 3 s after its last accepted one; a refused click doesn't extend it. */
    @Test
    public void clickControlWindow() throws Exception {
        // Two new views each have their first click accepted (false means not refused), so the
        // windows are kept per view.
        View a = new View(app);
        View b = new View(app);
        assertFalse(ClickUtils.ClickControl(a));
        assertFalse(ClickUtils.ClickControl(b));
        Thread.sleep(1500);
        // At 1.5 s the click is refused. At 3.1 s (1.5 + 1.6) it is accepted again, which shows
        // the refused click did not restart the window that began at 0.
        assertTrue(ClickUtils.ClickControl(a));
        Thread.sleep(1600);
        assertFalse(ClickUtils.ClickControl(a));
        // Right after an accepted click the window starts over, so this click is refused.
        assertTrue(ClickUtils.ClickControl(a));
    }

    /** ACache keeps a string per key (any characters), null when absent or put as null. */
    @Test
    public void aCachePutAndGet() {
        // A second ACache.get reads the same stored values. Putting null removes the value, so a
        // later get returns null.
        ACache cache = ACache.get(app);
        assertNull(cache.getAsString("msg"));
        cache.put("msg", "想吃 烤肉/抓饭");
        // A key containing a slash and a question mark is stored and read back like any other.
        cache.put("a/b?c", "1");
        assertEquals("想吃 烤肉/抓饭", ACache.get(app).getAsString("msg"));
        assertEquals("1", cache.getAsString("a/b?c"));
        cache.put("msg", null);
        assertNull(cache.getAsString("msg"));
    }
}
