/*
 * Backs the change-nickname screen, and setBinding must be called first. It takes the nickname
 * field from the binding and turns the stored login name into the sign key and encrypted account
 * that the server call needs. It also hooks the title bar both ways: each edit of the field is
 * pushed into the title bar with setValue, and the title bar's sendValue callback hands a value
 * back to getData for saving. On a "success" reply the new nickname is written to shared
 * preferences and the activity closes; any other reply shows the server's message text.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnevia.ptgapp.Bean.Result;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityChangNicknameBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangNicknameActivityModel{

    private Activity mActivity;
    private ActivityChangNicknameBinding binding;
    private EditText et_nick_name;
    private ImageView ivNickDelete;
    /**
     * Stays empty when no login name is saved; the encryption block is then skipped, so signKey
     * and encryptedUsername stay null and are still passed to the server by getData.
     */
    private String username = "";
    private String signKey;
    private String encryptedUsername;
    private Titlebar titlebar;

    public void setBinding(Activity activity, ActivityChangNicknameBinding binding, Titlebar titlebar) {
        mActivity = activity;
        this.binding = binding;
        this.titlebar = titlebar;
        initView();
    }

    private void initView() {
        et_nick_name = binding.etNickName;
        ivNickDelete = binding.ivNickDelete;

        // The empty-string default means a missing preference takes the same path as an empty
        // name.
        username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");

        if (!TextUtils.isEmpty(username)) {
            // The key is hashed from the literal text "username", not from the stored account, so
            // signKey is the same for every user and only the DES step depends on the account.
            try {
                //对登录账号加密的签名，加密方式是：md5截取8位后，des加密
                signKey = Des.MD5("username").substring(0, 8);
                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                //用md5的前8位key，将登录账号加密，并转为大写字符
                encryptedUsername = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
            } catch (Exception e) {
                // An exception is only printed, so either field can be left null for later
                // requests.
                e.printStackTrace();
            }
        }

        // The title bar returns the value that afterTextChanged keeps in step with the field, so
        // the request carries the field's untrimmed text; getData itself does no empty or length
        // check.
        titlebar.setOnClick(new Titlebar.MyOnClicker() {
            @Override
            public void sendValue(String value) {
                getData(value);
            }
        });

        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                titlebar.setValue(s.toString());
            }
        });

    }

    /**
     * Only the clear icon is handled; any other view id does nothing.
     */
    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_nick_delete:
                updateNickName();
                break;
        }
    }

    private void updateNickName() {
        // Setting empty text also fires afterTextChanged, so the title bar's value is cleared as
        // well.
        et_nick_name.setText("");
    }

    /**
     * 保存修改的昵称
     *
     * @param name
     */
    private void getData(final String name) {

        //判断网络是否连接
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, com.garnevia.ptgapp.R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            ShowProgress.showProgressDialog("正在保存中...",mActivity);
            // The request is built per call, runs on the IO scheduler and delivers its callbacks
            // on the main thread, so they can touch the Activity directly.
            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .changName(encryptedUsername, signKey, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    // Only the type string "success" counts as success; any other type shows the
                    // server's content text and keeps the screen open.
                    if (result.getMessage().getType().equals("success")) {
                        // The nickname is saved exactly as submitted, before finish() closes the
                        // screen.
                        SharedPreferencesUtils.setParam(mActivity, "nickname", name);
                        mActivity.finish();
                    }else{
                        ToastUtils.showToast(mActivity,content);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The dialog is closed on the error path too, so a failed request does not
                    // leave it showing.
                    ShowProgress.closeProgressDialog();
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                    ToastUtils.showToast(mActivity, R.string.NetError);
                }
            });

        }
    }

}
