/*
 * Runs the ordering screen's audio and text panels: the constructor routes every button to
 * onClick, and each send reads the user name from shared preferences, builds a parameter map and
 * passes it to PostMsg. Text is cached in ACache under "msg" and read back by prepareParams. Audio
 * takes its file path and playback from the host MainActivity's model, and its feature from the
 * attached DidiTagModel. A successful post sets DontCanPost, which blocks further posts until
 * onReseme clears it, and opens WaitForMsgActivity. setParams repeats the send for whichever
 * window index is current.
 */
package com.garnevia.ptgapp.Didi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Bean.PushDiDiMsgResult;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.MainActivity;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.AudioPlayUtils;
import com.garnevia.ptgapp.Utils.ClickUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.Utils.TimerUtils;
import com.garnevia.ptgapp.databinding.FragmentDidiBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 时室点单界面的Model类
 */

public class DiDiFragmentModel extends DefaultBaseModel implements View.OnClickListener {
    //输入文本、音频
    private int index = -1;
    /**
     * Length of the last recording as passed to setAudioLength; it is sent as voiceTime.
     */
    private long AudioLength=0;
    private FragmentDidiBinding binding;
    private Activity mActivity;
    private ACache helper;
    private MainActivity mainActivity;
    private String channelId = "";
    private String appUniqueTag = "";
    /**
     * Supplies the feature value for audio posts; setDidiTag must be called before any audio send,
     * because prepareAudioParams reads it without a null check.
     */
    DidiTagModel mDidiTagModel;

    public void setDidiTag(DidiTagModel mDidiTagModel){
        this.mDidiTagModel=mDidiTagModel;
    }

    /**
     * The cast requires the host activity to be a MainActivity; the screen opens on the audio
     * window, so index starts at 1.
     */
    public DiDiFragmentModel(FragmentDidiBinding binding, Activity mActivity) {
        this.binding = binding;
        this.mActivity = mActivity;
        this.mainActivity = (MainActivity) mActivity;
        initListener();
        helper = ACache.get(mActivity);
        SwitchAudioWindow();
    }


    private void initListener() {
        binding.inputWindow.RefreshInput.setOnClickListener(this);
        binding.inputWindow.SendMsg.setOnClickListener(this);
        binding.bottomBar.SwitchAudio.setOnClickListener(this);
        binding.bottomBar.SwitchInputMothed.setOnClickListener(this);
        binding.UpText.setOnClickListener(this);

        binding.AudioPrepareView2.AduioPlay.setOnClickListener(this);
        binding.AudioPrepareView2.RefreshAudio.setOnClickListener(this);
        binding.AudioPrepareView2.closeAudioDialog.setOnClickListener(this);
        binding.AudioPrepareView2.SendAudio.setOnClickListener(this);
    }

    //清空文本输入内容
    private void RefreshInput() {
        binding.inputWindow.Input.setText("");
    }

    //发送输入的文本内容
    private void SendInputMsg() {
        // The trimmed text is cached under "msg", and prepareParams reads it back from the cache,
        // so the posted content is the cached value.
        String msg = binding.inputWindow.Input.getText().toString().trim();
        if (!StringUtils.TextIsEmpty(msg)) {
            helper.put("msg", msg);
            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            // isLogin has a side effect: with an empty user name it opens InputPhoneActivity and
            // nothing is posted.
            if (!StringUtils.TextIsEmpty(msg) & isLogin(username)) {
                PostMsg(prepareParams(username));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.UpText:
                Intent go2Text = new Intent(mActivity, SendTextDialogActivity.class);
                mActivity.startActivity(go2Text);
                break;
            case R.id.AduioPlay:
                // Both known branches call the same AudioPlay(); the status only picks the icon.
                // 200, 310 or 330 (paused) shows stop, 320 shows play, and any other status does
                // nothing.
                int status = mainActivity.getMainModel().getPlayStatus();
                //音频的播放/以及暂停操作
                if (status == 200 || status == AudioPlayUtils.STOP || status == AudioPlayUtils.PAUSE) {
                    binding.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.stop);
                    mainActivity.getMainModel().AudioPlay();
                } else if (status == AudioPlayUtils.PLAYING) {
                    binding.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
                    mainActivity.getMainModel().AudioPlay();
                }
                break;
            // Closing the dialog and re-recording act the same: AudioRefresh discards the
            // recording and OnCompletion resets the icon to play.
            case R.id.close_audio_dialog:
            case R.id.RefreshAudio:
                mainActivity.getMainModel().AudioRefresh();//重新录制音频
                OnCompletion();
                break;
            case R.id.SendAudio:
                // The send runs only when ClickUtils.ClickControl returns false for this view.
                if (!ClickUtils.ClickControl(v)) {
                SendAudio();
                }
                break;
            case R.id.RefreshInput:
                RefreshInput();
                break;
            case R.id.SendMsg: //发送文本信息
                        // The text is sent before RefreshInput clears the field; in the reverse
                        // order an empty string would be cached and nothing would be posted.
                        if (!ClickUtils.ClickControl(v)) {
                            SendInputMsg();
                            RefreshInput();
                        }
                break;
            case R.id.SwitchInputMothed:
                // Hides the soft keyboard for the window that holds this fragment's root view.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.isActive();
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                break;
            case R.id.SwitchAudio:
                SwitchAudioWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when the cached text is empty; otherwise returns a text-type map carrying the
     * location and a fresh appUniqueTag.
     */
    private Map<String, String> prepareParams(String username) {
        channelId = Constans.channelId;
        Map<String, String> params = null;
        String msg = helper.getAsString("msg");
        if (!StringUtils.TextIsEmpty(msg)) {
            params = new HashMap<>();
            params.put("username", username);
            params.put("content", msg);
            LocationUtils utils = LocationUtils.getInstance();
            params.put("longitude", utils.getLon() + "");
            params.put("latitude", utils.getLat() + "");
            params.put("type", "text");
            params.put("channelId", channelId);
            appUniqueTag = "";
            // The tag is the channel id followed by the current epoch milliseconds, so channel
            // "ch" at millis 1234 gives "ch1234"; each call overwrites the field.
            appUniqueTag=channelId + System.currentTimeMillis();
            params.put("appUniqueTag", appUniqueTag);
        }
        return params;
    }

    /**
     * Audio counterpart of prepareParams: content is the recording path from the main model, and
     * voiceTime is the length in the unit setAudioLength received.
     */
    private Map<String, String> prepareAudioParams(String username,String path, long voiceTime) {
        channelId = Constans.channelId;
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("content",path);
        LocationUtils utils = LocationUtils.getInstance();
        params.put("longitude", utils.getLon() + "");
        params.put("latitude", utils.getLat() + "");
        params.put("type", "voice");
        params.put("voiceTime", voiceTime + "");
        params.put("channelId", channelId);
        params.put("feature", mDidiTagModel.getData());
        appUniqueTag = "";
        appUniqueTag=channelId + System.currentTimeMillis();
        params.put("appUniqueTag", appUniqueTag);
        // As on the map: after "再嘀一次" the last answer's timestamp and the order id go with one post.
        boolean needAdd = (boolean) SharedPreferencesUtils.getParam(mActivity, "IsAddTimestamp", false);
        if (needAdd) {
            // The flag is cleared first, so only this one post carries the timestamp and order id.
            SharedPreferencesUtils.setParam(mActivity, "IsAddTimestamp", false);
            params.put("timestamp", timestamp);
            params.put("orderId", Constans.DiAgainWebNeedPrams + "");
        }
        return params;
    }

    /**
     * Set by a successful post or by setParams with an empty name; while true, PostMsg ignores
     * every call, and only onReseme clears it.
     */
    private boolean DontCanPost;
    /** The timestamp of the last successful post's answer. */
    private String timestamp;

    /**
     * The request runs on the io scheduler and both callbacks run on the main thread, so they can
     * touch views and start activities directly.
     */
    private void PostMsg(final Map<String, String> params) {
        if (!DontCanPost) {
            Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.PushDiDiMsg.class, Constans.BaseUrl)
                    .PostMsg(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());

            observable.subscribe(new Action1<PushDiDiMsgResult>() {
                @Override
                public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                    Log.e("TAG", "pushDiDiMsgResult" + pushDiDiMsgResult.toString());
                    PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                    // Only a message type starting with "s" counts as success; recording is
                    // re-enabled in every outcome, including the error callback.
                    if (mes.getType().startsWith("s")) {
                        DontCanPost = true;
                        timestamp = pushDiDiMsgResult.getTimestamp();
                        Log.d(Constans.LogTag, "成功了");
                        mainActivity.getMainModel().setCanRecord(true);
                        PushService.setNeedMsg(true);
                        Intent go2 = new Intent(mActivity, WaitForMsgActivity.class);
                        // The tag that this post sent, whatever post was prepared since.
                        go2.putExtra("appUniqueTag", params.get("appUniqueTag"));
                        Log.d(Constans.LogTag,"appUniqueTag="+params.get("appUniqueTag"));
                        mActivity.startActivity(go2);
                        SwitchAudioPrepareView1();
                    } else {
                        mainActivity.getMainModel().setCanRecord(true);
                        ToastUtils.showToast(mActivity, mes.getContent());
                        Log.d(Constans.LogTag, "服务器返回失败的消息");
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mainActivity.getMainModel().setCanRecord(true);
                    ToastUtils.showToast(mActivity, throwable.getMessage());
                    Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
                }
            });
        }
    }


    @Override
    public void setParams(Object params) {
        super.setParams(params);
        String name = (String) params;
        if (StringUtils.TextIsEmpty(name)) {
            DontCanPost = true;
            mainActivity.getMainModel().setCanRecord(true);
            Log.d(Constans.LogTag, "成功了");
            SwitchAudioPrepareView1();
        } else {
            if (index == 1) {
                String path = mainActivity.getMainModel().getAudioPath();
                PostMsg(prepareAudioParams(name,path,AudioLength));
            } else if (index == 2) {
                PostMsg(prepareParams(name));
            }
        }
    }

    public FragmentDidiBinding getBinding() {
        return binding;
    }

    /**
     * index 1 marks audio as the active input; setParams reads it.
     */
    private void SwitchAudioWindow() {
        index = 1;
        ModifyVisibility(1);
    }

    /**
     * index 2 marks text as the active input.
     */
    private void SwitchTextWindow() {
        index = 2;
        ModifyVisibility(2);
    }

    /**
     * Only 1 shows the audio window; any other value shows the text window.
     */
    private void ModifyVisibility(int index) {
        if (index == 1) {
            binding.AudioWindow.setVisibility(View.VISIBLE);
            binding.TextWindow.setVisibility(View.GONE);
        } else {
            binding.AudioWindow.setVisibility(View.GONE);
            binding.TextWindow.setVisibility(View.VISIBLE);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Drives the countdown shown while recording; OnComplete does nothing.
     */
    TimerUtils utils = new TimerUtils(new TimerUtils.CallBack() {
        @Override
        public void OnComplete() {

        }


        @Override
        public void OnCall(final long time) {
            // runOnUiThread lets the tick update the label whatever thread TimerUtils calls from.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateTime(time);
                }
            });
        }

    });
    /**
     * Returns to the idle record view, hiding the recorded-audio panel, restoring the text button
     * and setting the main model's image to 1.
     */
    public void SwitchAudioPrepareView1() {
        binding.AudioPrepareView1.setVisibility(View.VISIBLE);
        binding.AudioPrepareView2.ParetView.setVisibility(View.GONE);
        binding.UpText.setVisibility(View.VISIBLE);
        mainActivity.getMainModel().setDiDiImage(1);
    }

    public void SwitchAudioPrepareView2() {
        binding.AudioPrepareView1.setVisibility(View.GONE);
        binding.AudioPrepareView2.ParetView.setVisibility(View.VISIBLE);
    }

    public void setAudioLength(long s) {
        AudioLength=s;
        // Shows the length with a prime mark, so 12 reads "12'".
        binding.AudioPrepareView2.AudioLength.setText(s + "\'");
    }

    private void SendAudio() {
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        String path = mainActivity.getMainModel().getAudioPath();
        if (isLogin(username)) {
            PostMsg(prepareAudioParams(username,path,AudioLength));
        }
    }
    /**
     * Returns false for an empty user name, after setting AppManager's task status and opening
     * InputPhoneActivity.
     */
    public  boolean isLogin(String username){
        boolean loggedIn = true;
        if (StringUtils.TextIsEmpty(username)) {
            AppManager.getAppManager();
            AppManager.setTaskStatus(true);
            Intent go2 = new Intent(mActivity, InputPhoneActivity.class);
            mActivity.startActivity(go2);
            loggedIn=false;
        }
        return  loggedIn;
    }

    /**
     * Idle state: the wave animation and countdown are stopped and the prompt texts are restored.
     */
    public void AudioOne() {
        binding.AudioImage1.setVisibility(View.VISIBLE);
        binding.AudioImage2.setVisibility(View.VISIBLE);
        binding.AudioAmimation1.setVisibility(View.GONE);
        binding.Moire.stop();
        utils.Stop();
        binding.AudioText1.setText(R.string.Down);
        binding.AudioText2.setText(R.string.SayWantEat);
        binding.AudioText3.setVisibility(View.GONE);
    }

    public void AudioTwo() {
        binding.AudioImage1.setVisibility(View.INVISIBLE);
        binding.AudioImage2.setVisibility(View.GONE);
        binding.AudioAmimation1.setVisibility(View.VISIBLE);
        binding.Moire.start();
        // The timer counts down to one minute from now; each tick is shown by UpdateTime.
        utils.startTimer(System.currentTimeMillis() + 60 * 1000);
        binding.UpText.setVisibility(View.GONE);
        binding.AudioText1.setText(R.string.radioing);
        binding.AudioText2.setText(R.string.PlaseSay);
        binding.AudioText3.setVisibility(View.VISIBLE);
    }

    private void UpdateTime(long milis) {
        // Truncates to whole seconds, so 45900 ms shows "45'".
        int s = (int) (milis / 1000);
        String des = s + "\'";
        binding.AudioWaitTime.setText(des);
    }

    //onReseme时复位需要复位的变量
    public void onReseme(){
        DontCanPost=false;
    }
    public void OnCompletion(){
        // Resets the play button icon; it is also called after re-recording, so the next tap
        // starts playback.
        binding.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
    }
}
