/*
 * Backs the change-password screen, and setBinding must run first to take the old and new password
 * fields and derive signKey and encryptedUsername from the stored login name. confirm checks its
 * inputs in a fixed order. Both fields must be filled, the old password must match the stored hash
 * via PasswordHash.matches, the new password must differ from the old one, the new length must be
 * 6 to 12, and the network must be up. The first failing check shows one toast and stops. Only
 * then is the change sent. On success the hash of the new password replaces the stored one and the
 * activity finishes.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnevia.ptgapp.Bean.Result;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.PasswordHash;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityChangPwdBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangPwdActivityModel {
    private ActivityChangPwdBinding binding;
    private Activity mActivity;

    public void setBinding(Activity activity, ActivityChangPwdBinding binding) {
        mActivity = activity;
        this.binding = binding;
        initView();
    }

    private EditText et_old_pwd;
    private EditText et_new_pwd;
    /**
     * Empty when no account is stored; the encryption is then skipped and the request fields stay
     * null.
     */
    private String username = "";
    private String signKey;
    private String encryptedUsername;

    private void initView() {
        et_old_pwd = binding.etOldPwd;
        et_new_pwd = binding.etNewPwd;

        username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");

        if (!TextUtils.isEmpty(username)) {
            try {
                //对登录账号加密的签名，加密方式是：md5截取8位后，des加密
                signKey = Des.MD5("username").substring(0, 8);
                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                //用md5的前8位key，将登录账号加密，并转为大写字符
                encryptedUsername = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
            } catch (Exception e) {
                // An exception is only printed, which can leave signKey or encryptedUsername null.
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the confirm button is handled; other ids do nothing.
     */
    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // Compared with PasswordHash.matches below; this screen writes it with PasswordHash.hash
        // on success, and it is empty when nothing was saved.
        String password = (String) SharedPreferencesUtils.getParam(mActivity, "password", "");

        // Both inputs are trimmed, so surrounding spaces never reach the checks or the server.
        String oldPwd = et_old_pwd.getText().toString().trim();
        String newPwd = et_new_pwd.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(mActivity, "密码不能为空");
        } else {
            if (!PasswordHash.matches(oldPwd, password)) {
                ToastUtils.showToast(mActivity, "原密码不正确");
            } else {
                // Compared after trimming, so "abc123" and " abc123 " count as the same and are
                // rejected.
                if (oldPwd.equals(newPwd))
                    ToastUtils.showToast(mActivity, "原密码和新密码不可以一样");
                else {
                    // Inclusive bounds on the trimmed length: 6 and 12 characters pass, 5 or 13
                    // are rejected.
                    if (newPwd.length() < 6 || newPwd.length() > 12) {
                        ToastUtils.showToast(mActivity, "请输入6-12位密码");
                    } else {
                        //判断网络是否连接
                        boolean isConnect = NetUtils.isConnected(mActivity);
                        if (!isConnect) {
                            Toast.makeText(mActivity, com.garnevia.ptgapp.R.string.NetFail, Toast.LENGTH_SHORT).show();
                        } else {
                            ShowProgress.showProgressDialog("正在修改中...", mActivity);
                            // The old and new passwords are sent as the trimmed field text,
                            // together with the encrypted account and key.
                            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                                    .changPwd(encryptedUsername, signKey, oldPwd, newPwd)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io());
                            observable.subscribe(new Action1<Result>() {
                                @Override
                                public void call(Result result) {
                                    ShowProgress.closeProgressDialog();
                                    LogUtil.e("result = " + result);
                                    String content = result.getMessage().getContent();
                                    if (result.getMessage().getType().equals("success")) {
                                        // Storing the hash of the new password means the next
                                        // old-password check in confirm matches it rather than the
                                        // previous one.
                                        SharedPreferencesUtils.setParam(mActivity, "password", PasswordHash.hash(newPwd));
                                        mActivity.finish();
                                    }else{
                                        ToastUtils.showToast(mActivity,content);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The dialog is closed on failure as well, followed by a
                                    // generic network-error toast.
                                    ShowProgress.closeProgressDialog();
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
}
