/*
 * Drives the registration screen: it checks the phone number, requests an SMS code while a
 * 60-second countdown locks the "get code" text, and submits the registration. setBinding must run
 * first, because it caches the bound views and creates the timer that handleEvent's paths use.
 * getCode saves the trimmed phone number in a field, and register later sends that saved number
 * rather than reading the input again. When registration succeeds, the phone and a hash of the
 * password are saved to shared preferences and the activity finishes.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevia.ptgapp.Bean.Result;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.PasswordHash;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityRegisterBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivityModel implements CoreBaseModel {

    private EditText et_register_phone;
    private EditText et_register_code;
    private EditText et_register_pwd;
    /**
     * Countdown shared by getCode and its callbacks; it is created once in initView and restarted
     * on every accepted code request.
     */
    private TimeCount time;
    private EditText et_register_nickname;
    private TextView tv_getcode;
    private ActivityRegisterBinding binding;
    private Activity mActivity;
    private String phone;
    /**
     * Holds the channel id, which is sent as the last argument of the registration request.
     */
    private String clientid = "";

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean netBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object params) {

    }


    /**
     * Must be called before handleEvent, since every view field and the timer stay null until
     * initView runs.
     */
    public void setBinding(Activity mActivity, ActivityRegisterBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        clientid = Constans.channelId;
        et_register_code = binding.etRegisterCode;
        et_register_phone = binding.etRegisterPhone;
        et_register_nickname = binding.etRegisterNickname;
        et_register_pwd = binding.etRegisterPwd;
        tv_getcode = binding.tvGetcode;
        // 实例化计数器
        time = new TimeCount(60000, 1000);
    }

    /**
     * Only the get-code text and the register button are handled; clicks on any other view id do
     * nothing.
     */
    public void handleEvent(View v) {

        switch (v.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    private void getCode() {
        // Stored in a field so that register sends the number last used to request a code, not the
        // current input.
        phone = et_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNO(phone)) {
            ToastUtils.showToast(mActivity, "请输入正确的号码");
            return;
        }
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent, so the code text becomes
            // unclickable on the first tick instead of after the reply.
            time.start();
            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .getCode(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    LogUtil.e("result = " + result);
                    // A message type starting with "e" counts as a failure. cancel() alone does
                    // not run onFinish on a CountDownTimer, so onFinish is called by hand to make
                    // the text clickable again.
                    if (result.getMessage().getType().startsWith("e")){
                        time.cancel();
                        time.onFinish();
                    }
                    String content = result.getMessage().getContent();
                    ToastUtils.showToast(mActivity, content);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A network error resets the countdown the same way but only logs, so the user
                    // sees no toast.
                    time.cancel();
                    time.onFinish();
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });
        }
    }


    private void register() {
        String code = et_register_code.getText().toString().trim();
        final String pwd = et_register_pwd.getText().toString().trim();
        String nickename = et_register_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mActivity, "请输入验证码或密码");
            return;
        }
        // The length is checked after trimming: "12345" (5) is rejected, while 6 to 12 characters
        // pass.
        if(pwd.length()<6 || pwd.length()>12) {
            ToastUtils.showToast(mActivity,"请输入6-12位密码");
            return;
        }
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            ShowProgress.showProgressDialog("正在提交中...", mActivity);
            // The phone argument is the field set by the last getCode call.
            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .register(
                            phone,
                            code,
                            pwd,
                            nickename,
                            clientid
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    // The progress dialog is closed first in both callbacks, so it never stays
                    // open after a reply or error.
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    // Only an exact "success" type saves credentials and closes the screen; any
                    // other type shows the server's message.
                    if (result.getMessage().getType().equals("success")) {
                        SharedPreferencesUtils.setParam(mActivity, "username", phone);
                        // The password is stored only as its hash, under the phone number as
                        // username.
                        SharedPreferencesUtils.setParam(mActivity, "password", PasswordHash.hash(pwd));
                        mActivity.finish();
                    } else {
                        ToastUtils.showToast(mActivity, content);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ShowProgress.closeProgressDialog();
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                    ToastUtils.showToast(mActivity, R.string.NetError);
                }
            });

        }
    }


    /**
     * Inner class so it can update tv_getcode directly; the text stays unclickable for as long as
     * ticks arrive.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_getcode.setText("重新获取");
            tv_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_getcode.setClickable(false);
            // Integer division floors the remaining time, e.g. 59999 ms gives 59, shown as
            // "59秒后重新获取".
            tv_getcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
