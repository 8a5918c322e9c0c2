/*
 * Drives the login screen: the activity hands itself and its view binding to setBinding, which
 * caches the two input fields, and clicks are then passed to handleEvent. A login click checks the
 * phone number and password locally and checks connectivity. It then calls the login endpoint on
 * an IO thread and handles the reply on the main thread. On a "success" message type it stores the
 * password hash and username in shared preferences and closes the activity; any other reply is
 * shown as a toast. The CoreBaseModel net-bean and params methods do nothing here.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.Login.ForgetPwdActivity;
import com.garnevia.ptgapp.Login.RegisterActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.PasswordHash;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtil;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityLoginBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录页逻辑
 */

public class LoginActivityModel implements CoreBaseModel {

    private Activity mActivity;
    private ActivityLoginBinding binding;
    /**
     * Channel id sent with the login request; it is "" until setBinding runs initView and copies
     * Constans.channelId.
     */
    private String clientid = "";
    private EditText et_login_user;
    private EditText et_login_pwd;

    public CoreBaseNetBean getNetBean(){
       return null;
    }
    public void setNetBean(CoreBaseNetBean netBean){}
    public Object getParams(){return null;}
    public void setParams(Object args){}


    /**
     * Must run before handleEvent, because login reads the EditText fields that initView caches
     * here.
     */
    public void setBinding(Activity activity,ActivityLoginBinding binding){
        mActivity = activity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        clientid = Constans.channelId;

        et_login_user = binding.etLoginName;
        et_login_pwd = binding.etLoginPwd;

    }
    //事件发生类
    public void handleEvent(View view){
        Intent intent;
        // Ids not listed fall to default and are ignored.
        switch (view.getId()){
            case R.id.btn_back: //返回按钮
                mActivity.finish();
                break;
            case R.id.btn_login:  //登录按钮
                login();
                break;
            case R.id.btn_forget_pwd:   //忘记密码
                intent = new Intent(mActivity, ForgetPwdActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.btn_go_register: //注册界面
                intent = new Intent(mActivity, RegisterActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * 登录
     */
    private void  login() {

        // Both values are trimmed, so surrounding spaces neither count toward the length check nor
        // reach the server.
        String username = et_login_user.getText().toString().trim();
        final String pwd =et_login_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mActivity,"请输入用户名或密码");
            return;
        }
        // Checks run in order and stop at the first failure, so an empty field shows the
        // empty-input toast before any format check runs.
        if(!StringUtil.isMobile(username)){
            ToastUtils.showToast(mActivity,"请输入正确的号码");
            return ;
        }
        // The length is checked after trimming: a 5-character or a 13-character password is
        // rejected, and 6 to 12 inclusive passes.
        if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtils.showToast(mActivity,"请输入6-12位密码") ;
            return ;
        }
        boolean isConnect = NetUtils.isConnected(mActivity);
        if(!isConnect){
            Toast.makeText(mActivity,R.string.NetFail,Toast.LENGTH_SHORT).show();
            return ;
        }

            // The dialog opened here is closed in both the success and the error callback, so each
            // path needs its closeProgressDialog call.
            ShowProgress.showProgressDialog("正在提交中...",mActivity);
           // Final copy so the anonymous success callback can capture the username.
           final String finalName = username;
            // The request runs on Schedulers.io and results arrive on the Android main thread,
            // which lets the callbacks show toasts and finish the activity directly.
            Observable<com.garnevia.ptgapp.Bean.Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .login(username,pwd,clientid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<com.garnevia.ptgapp.Bean.Result>() {
                @Override
                public void call(com.garnevia.ptgapp.Bean.Result result) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result.toString());
                    String content = result.getMessage().getContent();
                    // Only the exact type string "success" counts as a login; any other type shows
                    // the server's content text.
                    if (result.getMessage().getType().equals("success")) {
                        // What is stored is PasswordHash.hash of the trimmed input, not the typed
                        // text.
                        SharedPreferencesUtils.setParam(mActivity ,"password", PasswordHash.hash(pwd));                  //存储密码
                        SharedPreferencesUtils.setParam(mActivity ,"username", finalName);                  //存储用户名

                        MobclickAgent.onProfileSignIn(finalName);                               //友盟统计
                        mActivity.finish();

                    } else {
                        ToastUtils.showToast(mActivity,content);         //返回错误信息
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Network or parsing failures only close the dialog and write a log line; the
                    // user sees no toast.
                    ShowProgress.closeProgressDialog();
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + this.getClass().getSimpleName() + message);
                }
            });
    }


}
