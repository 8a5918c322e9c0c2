/*
 * Handles the text-message screen: SendInputMsg checks the typed text, the configured channelId
 * and a stored username, then prepareParams builds the request and PostMsg sends it. If no
 * username is stored, the user is sent to InputPhoneActivity instead, and setParams can later post
 * the message already captured for a given name when a channel id is set. sendStatus blocks
 * overlapping posts, while msg, channelId, appUniqueTag and timestamp are fields that carry values
 * between these steps. A successful post switches on PushService's message flag and opens
 * WaitForMsgActivity with the generated appUniqueTag.
 */
package com.garnevia.ptgapp.Didi;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Bean.PushDiDiMsgResult;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.databinding.ActivitySendtextBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendTextModel extends DefaultBaseModel implements View.OnClickListener {

    private Activity mActivity;
    private ActivitySendtextBinding binding;
    private ACache helper;
    /**
     * Must be set through setDidiTag before any post, because prepareParams reads it without a
     * null check.
     */
    DidiTagModel mDidiTagModel;
    private String msg;
    private String channelId = "";

    public SendTextModel(Activity mActivity, ActivitySendtextBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initListener();
        helper = ACache.get(mActivity);
    }

    public void setDidiTag(DidiTagModel mDidiTagModel) {
        this.mDidiTagModel = mDidiTagModel;
    }

    private void initListener() {
        binding.inputWindow.RefreshInput.setOnClickListener(this);
        binding.inputWindow.SendMsg.setOnClickListener(this);
        binding.bottomBar.SwitchAudio.setOnClickListener(this);
        binding.bottomBar.SwitchInputMothed.setOnClickListener(this);
        binding.inputWindow.Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every edit, including the clear done by
                // RefreshInput.
                binding.inputWindow.Input.setSelection(s.length());
            }
        });


        EditText Input = binding.inputWindow.Input;
        Input.setFocusable(true);
        Input.setFocusableInTouchMode(true);
        Input.requestFocus();
        // show the soft keyboard once the input has been laid out
        Input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Input.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.inputWindow.Input, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RefreshInput:
                RefreshInput();
                break;
            case R.id.SendMsg:
                SendInputMsg();
                break;
            case R.id.SwitchInputMothed:
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.isActive();
                // Hides the keyboard for the whole window, leaving the typed text in place.
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                break;
            case R.id.SwitchAudio:
                // Closes this screen through AppManager, which requires the activity to be a
                // CoreActvity.
                AppManager.getAppManager().finishActivity((CoreActvity) mActivity);
                break;
        }

    }

    private String appUniqueTag="";

    private void RefreshInput() {
        binding.inputWindow.Input.setText("");
    }

    private void SendInputMsg() {
        // Taps while a post is pending do nothing; msg is captured here and stays in the field for
        // a later setParams call.
        if (!sendStatus) {
            msg = binding.inputWindow.Input.getText().toString().trim();
            if (StringUtils.TextIsEmpty(msg)) {
                ToastUtils.showToast(mActivity, "内容不能为空呢!");
            } else {
                String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
                // channelId is copied from Constans on every attempt, and an empty value stops the
                // send with a toast.
                channelId = Constans.channelId;
                if (TextUtils.isEmpty(channelId)) {
                    ToastUtils.showToast(mActivity, "channelId为空");
                } else {
                    if (!StringUtils.TextIsEmpty(msg)) {
                        if (isLogin(username)) PostMsg(prepareParams(username));
                    }

                }
            }
        }
    }

    /**
     * An empty username counts as logged out: the task status is flagged, the phone login screen
     * is opened, and false stops this post.
     */
    private boolean isLogin(String username) {
        boolean isLogin = true;
        if (StringUtils.TextIsEmpty(username)) {
            AppManager.getAppManager().setTaskStatus(true);
            Intent go2 = new Intent(mActivity, InputPhoneActivity.class);
            mActivity.startActivity(go2);
            isLogin = false;
        }
        return isLogin;
    }

    @Override
    public void setParams(Object params) {
        super.setParams(params);
        String name = (String) params;
        // Posts only when a name was given and a channel id is set; it reuses msg and channelId
        // from the last SendInputMsg call.
        if (!StringUtils.TextIsEmpty(name)) {
            String clientid = Constans.channelId;
            if (!TextUtils.isEmpty(clientid)) {
                PostMsg(prepareParams(name));
            }
        }
    }


    private Map<String, String> prepareParams(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("content", msg);
        LocationUtils utils = LocationUtils.getInstance();
        params.put("longitude", "" + utils.getLon());
        params.put("latitude", "" + utils.getLat());
        params.put("type", "text");
        params.put("channelId", channelId);
        params.put("feature",mDidiTagModel.getData());
        appUniqueTag = "";
        // The tag is the channel followed by the current millisecond time, e.g. channel "abc" at
        // 1234 ms gives "abc1234", and it is later passed to WaitForMsgActivity.
        appUniqueTag = channelId+System.currentTimeMillis();
        params.put("appUniqueTag", appUniqueTag);

        boolean status = (boolean) SharedPreferencesUtils.getParam(mActivity, "IsAddTimestamp", false);
        // The preference is cleared as soon as it is read, so the timestamp from the last
        // successful post and the order id are added to a single request only.
        if (status){
            SharedPreferencesUtils.setParam(mActivity, "IsAddTimestamp", false);
            params.put("timestamp", timestamp);
            params.put("orderId", ""+Constans.DiAgainWebNeedPrams);

        }
        LogUtil.e("params="+params);

        return params;
    }

    private boolean sendStatus;

    private void PostMsg(Map<String, String> params) {
        // Set before the request starts; both the success and the failure paths clear it.
        sendStatus = true;
        Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.PushDiDiMsg.class, Constans.BaseUrl).PostMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                if (mes.getType().startsWith("s")) {

                    Log.d(Constans.LogTag, "成功了");
                    Log.e("TAG", "成功了");
                   // Kept for a later request that carries the timestamp when IsAddTimestamp is
                   // set.
                   timestamp=pushDiDiMsgResult.getTimestamp();
                    PushService.setNeedMsg(true);
                    Intent go2 = new Intent(mActivity, WaitForMsgActivity.class);
                    go2.putExtra("appUniqueTag",appUniqueTag);
                    Log.d(Constans.LogTag,"appUniqueTag="+appUniqueTag);
                    mActivity.startActivity(go2);
                    sendStatus = false;
                } else {
                    sendStatus = false;
                    ToastUtils.showToast(mActivity, mes.getContent());
                    Log.d(Constans.LogTag, "服务器返回失败的消息");
                    Log.e("TAG", "失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {                sendStatus = false;
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());}
        });

    }


    private String timestamp;
}
