/*
 * Backs the forgot-password screen, where handleEvent sends the code button to getCode and the
 * confirm button to confirm. getCode checks the phone number and keeps it in the phone field. It
 * starts a 60-second TimeCount that locks the code button and shows the remaining seconds, then
 * asks the server to send a code. confirm reads the code and both passwords, checks them locally,
 * and sends them with the phone that getCode saved. getCode must therefore run first, or phone is
 * null. On success the hash of the new password is saved locally and the activity finishes.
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
import com.garnevia.ptgapp.Utils.StringUtil;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityForgetPwdBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgetPwdActivityModel implements CoreBaseModel{
    private Activity mActivity;
    private ActivityForgetPwdBinding binding;
    private EditText et_forget_code;
    private EditText et_forget_phone;
    private EditText et_forget_rpwd;
    private EditText et_forget_pwd;
    private TextView tv_getcode;
    /**
     * One timer is created in initView and reused; each successful getCode call starts it again.
     */
    private TimeCount time;
    /**
     * Set by getCode from the phone field even before validation; confirm sends this saved value,
     * so later edits to the field count only after getCode runs again.
     */
    private String phone;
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

    public void setBinding(Activity activity, ActivityForgetPwdBinding binding) {
        mActivity = activity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        et_forget_code = binding.etForgetCode;
        et_forget_phone = binding.etForgetPhone;
        et_forget_rpwd = binding.etForgetRpwd;
        et_forget_pwd = binding.etForgetPwd;
        tv_getcode = binding.tvGetcode;

        // 60000 ms in total with a tick every 1000 ms, so the button counts down from about 59
        // seconds.
        time = new TimeCount(60000, 1000);
    }

    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        phone = et_forget_phone.getText().toString().trim();
        // An empty field and a number that fails isMobile get the same toast.
        if (TextUtils.isEmpty(phone) || !StringUtil.isMobile(phone)) {
            ToastUtils.showToast(mActivity, "请输入正确的号码");
            return;
        }

        //判断网络是否连接
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, com.garnevia.ptgapp.R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            // The timer starts before the request is sent, so the button stays locked for the full
            // minute even if the request fails.
            time.start();
            ShowProgress.showProgressDialog("正在提交中...",mActivity);
            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .getForgetCode(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();

                    // The server's content is shown whatever the reply type; this path does not
                    // check for success.
                    ToastUtils.showToast(mActivity,content);

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure the dialog closes and the error is only logged: no toast is shown
                    // and the countdown keeps running.
                    ShowProgress.closeProgressDialog();
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });

        }

    }

    /**
     * An inner class, so it updates the outer instance's tv_getcode directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完成时触发
            // Re-enables the button and changes its text so another code can be requested.
            tv_getcode.setText("重新获取");
            tv_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates the remaining time: 42500 ms left shows as 42 seconds.
            tv_getcode.setClickable(false);
            tv_getcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * The checks run in order: all three fields filled, both passwords equal, length 6 to 12
     * inclusive, and the network up. Each failure shows one toast and stops.
     */
    private void confirm() {


        String code = et_forget_code.getText().toString().trim();
        String pwd = et_forget_pwd.getText().toString().trim();
        String rpwd = et_forget_rpwd.getText().toString().trim();

        // All inputs are trimmed, so a code or password made only of spaces counts as empty.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rpwd)) {
            ToastUtils.showToast(mActivity, "请输入验证码或密码");
        } else {
            if (!rpwd.equals(pwd)) {
                ToastUtils.showToast(mActivity, "输入密码不一致");
            } else {

                if (pwd.length() < 6 || pwd.length() > 12) {
                    ToastUtils.showToast(mActivity, "请输入6-12位密码");
                } else {
                    //判断网络是否连接
                    boolean isConnect = NetUtils.isConnected(mActivity);
                    if (!isConnect) {
                        Toast.makeText(mActivity, com.garnevia.ptgapp.R.string.NetFail, Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike getCode, no progress dialog is shown here; phone is the value
                        // saved by the last getCode call.
                        Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                                .forgetPwd(phone,code,pwd,rpwd)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io());
                        observable.subscribe(new Action1<Result>() {
                            @Override
                            public void call(Result result) {
                                LogUtil.e("result = " + result);
                                String content = result.getMessage().getContent();
                                if (result.getMessage().getType().equals("success")) {
                                    // rpwd equals pwd at this point, so hashing either one stores
                                    // the same value.
                                    SharedPreferencesUtils.setParam(mActivity, "password", PasswordHash.hash(rpwd));
                                    mActivity.finish();
                                }else{
                                    ToastUtils.showToast(mActivity,content);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Only a generic network-error toast is shown; the screen stays
                                // open so the user can retry.
                                String message = throwable.getMessage();
                                LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                                ToastUtils.showToast(mActivity, R.string.NetError);
                            }
                        });

                    }
                }
            }
        }


    }
}
