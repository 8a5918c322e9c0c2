/*
 * Runs the personal page behind a FragmentPersonalBinding. setBinding stores the activity and
 * binding, then initView reads the saved username, avatar path and nickname from shared
 * preferences. It encrypts the username, shows either the login buttons or the name, and for a
 * logged-in user requests the profile from the server. The response passes through handler, which
 * saves and displays the avatar and nickname. handleEvent routes clicks: pages that need a user
 * send guests to LoginActivity, and the rest open activities or web pages whose URLs carry
 * encryptedUsername and signKey. setBinding must therefore run before handleEvent.
 */
package com.garnevia.ptgapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garnevia.ptgapp.Bean.Personalresult;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.Login.FeedBackActivity;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Login.PersonalActivity;
import com.garnevia.ptgapp.Login.RegisterActivity;
import com.garnevia.ptgapp.Login.SysremSetActivity;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.Utils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.databinding.FragmentPersonalBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;
import com.garnevia.tryappcore.widget.GlideCircleTransform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFragmentModel {
    private Activity mActivity;
    private FragmentPersonalBinding binding;
    /**
     * An empty value means no one is logged in, and every branch that decides between the login
     * screen and user pages tests it.
     */
    private String username = "";//获取默认的用户名。
    private  String nickname = "";
    private String imagePath = "" ;
    private RelativeLayout ll_exit;
    private File photo_Ima = null;
    private ImageView iv_header;
    /**
     * Set to the same activity in initView and used only to build the circle transform for the
     * avatar.
     */
    private Context context;
    private LinearLayout ll_btn;
    private TextView tv_personal_name;
    private TextView tv_set_nickname;

    /**
     * The only entry point that sets mActivity and binding, and it calls initView immediately,
     * which needs both.
     */
    public void setBinding(Activity activity, FragmentPersonalBinding binding) {
        this.mActivity = activity;
        this.binding = binding ;
        initView();
    }


    /**
     * Stays null until initView finds a saved username. It is then the first eight characters of
     * Des.MD5 of the fixed text "username", so every user gets the same key.
     */
    private String signKey;//密钥
    /**
     * Uppercase hex of the username encrypted with signKey. It is sent to the profile request and
     * appended to the order and address URLs.
     */
    private String encryptedUsername;//加密后的用户名。

    /**
     * Each call reads the preferences again and rebinds the views, so it reflects the latest saved
     * login.
     */
    public void initView() {
        context = mActivity ;

        //1.初始化数据。
        username = (String)SharedPreferencesUtils.getParam(mActivity, "username", "");

        // Encryption only happens for a logged-in user. If it throws, the stack trace is printed
        // and encryptedUsername keeps its previous value, which is null on the first call.
        if (!TextUtils.isEmpty(username)) {
            //加密获取到的用户名。
            try {
                //生成加密用的signKey
                signKey =  Des.MD5("username").substring(0,8);

                System.out.println("加密后的key:" + username + "\n需加密数据为:" + username);
                // The encrypted bytes become hex and are uppercased, so a byte 0x0a becomes "0A".
                encryptedUsername = Des.toHexString(Des.encrypt(username,
                        signKey)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Both values default to empty strings when nothing has been saved.
        imagePath = (String) SharedPreferencesUtils.getParam(mActivity, "headerImg", "");
        nickname =  (String) SharedPreferencesUtils.getParam(mActivity, "nickname", "");

        iv_header = binding.ivPersonalHeader;
        tv_personal_name = binding.tvPersonalName;
        tv_set_nickname  = binding.tvSetNickname ;
        ll_btn = binding.llBtn ;
        ll_exit = binding.llExit ;


        // Guests see the register and login buttons. A logged-in user sees the name label, and
        // only this branch starts the profile request.
        if (TextUtils.isEmpty(username)) {
            ll_btn.setVisibility(View.VISIBLE);
            tv_personal_name.setVisibility(View.GONE);
        } else {
            ll_btn.setVisibility(View.GONE);
            tv_personal_name.setVisibility(View.VISIBLE);

            initData();//查询网络.
        }
        //Glide加载图片简单用法
        Glide.with(mActivity).load(imagePath).error(R.drawable.tx).placeholder(R.drawable.tx).into(iv_header);
    }

    /**
     *加载用户信息，
     */
    private void initData() {
        // When offline, only a toast appears; nothing retries later.
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            // The request runs on the io scheduler and delivers on the main thread. It uses the
            // encrypted username and key computed in initView.
            Observable<Personalresult> observable = RxService.createApi(ApiService.class, Constans.BaseUrl).
                    personal(encryptedUsername, signKey).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    unsubscribeOn(Schedulers.io());
            // A message type of "success" forwards the result to handler as what 200. Any other
            // type shows the server's content text as a toast.
            observable.subscribe(new Action1<Personalresult>() {
                @Override
                public void call(Personalresult result) {
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    if (result.getMessage().getType().equals("success")) {
                        Message msg = handler.obtainMessage(200, result);
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showToast(mActivity, content);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                }
            });
        }
    }

    /**
     * Created without a Looper argument, so it is tied to the looper of the thread that constructs
     * MyFragmentModel. Only what 200 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Personalresult result = (Personalresult) msg.obj;
                    // The local nickname shadows the field, so the field keeps the value read in
                    // initView.
                    String imgpath = result.getResult().getImgpath();
                    String nickname = result.getResult().getNickname();
                    result.getResult().getUsername();
                    try {
                        // A non-empty avatar path is saved and loaded as a circle. An empty one
                        // clears the saved path and shows the default tx image as a circle.
                        if (!TextUtils.isEmpty(imgpath)) {
                            SharedPreferencesUtils.setParam(mActivity, "headerImg", imgpath);
                            //Glide加载图片简单用法
                            Glide.with(mActivity).load(imgpath)
                                    .placeholder(R.drawable.tx)//图片加载出来前，显示的图片
                                    .transform(new GlideCircleTransform(context))
                                    .into(iv_header);
                        } else {
                            SharedPreferencesUtils.setParam(mActivity, "headerImg", "");
                            Glide.with(mActivity).load(R.drawable.tx).transform(new GlideCircleTransform(context))
                                    .into(iv_header);
                        }

                        // A non-empty nickname is saved and shown in both labels. An empty one
                        // clears the saved value and the name label, while tv_set_nickname keeps
                        // its old text.
                        if (!TextUtils.isEmpty(nickname)) {
                            SharedPreferencesUtils.setParam(mActivity, "nickname", nickname);
                            tv_personal_name.setText(nickname);
                            tv_set_nickname.setText(nickname);
                        } else {
                            SharedPreferencesUtils.setParam(mActivity, "nickname", "");
                            tv_personal_name.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(Constans.LogTag, "这里有可能会因为acitivity已经退出销毁。而导致崩溃.");
                    }
                    break;
            }
        }
    };

    /**
     * Dispatches on the clicked view's id, and ids not listed here are ignored.
     */
    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_change_nickname://修改昵称//
                changeNickname();
                break;
            case R.id.btn_personal_register://注册
                Intent register = new Intent(mActivity, RegisterActivity.class);
                mActivity.startActivity(register);
                break;
            case R.id.btn_personal_login://登录.
                Intent login = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(login);
                break;
            case R.id.ll_check_myorder://查看我的订单.
                myOrder();
                break;
            case R.id.ll_set_addr://地址管理
                myAddr();
                break;
            case R.id.ll_setting:
                Intent system = new Intent(mActivity, SysremSetActivity.class);
                mActivity.startActivity(system);
                break;
            case R.id.ll_feedback://意见反馈
                Intent feedback = new Intent(mActivity, FeedBackActivity.class);
                mActivity.startActivity(feedback);
                break;
            case R.id.ll_shoppingcart://跳转购物车
                // Guests go to login. Otherwise the key and value from Utils.getUserName are
                // appended as a query, giving "?key=K&value=V&pageNumber=10" after
                // Constans.shopCart.
                if (TextUtils.isEmpty(username)) {
                    Intent login1 = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(login1);
                } else {

                    JSONObject obj = Utils.getUserName(mActivity);
                    Log.e(Constans.LogTag, "key=" + obj);
                    String keyAndValue = null;
                    try {
                        keyAndValue = "?key=" + obj.getString("key") + "&value=" + obj.getString("value") + "&pageNumber=10";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    NewWebActivity.openMe(mActivity, Constans.shopCart + keyAndValue);
                }
                break;

        }
    }

    /**
     * Opens the URL in NewWebActivity only when a network is available; otherwise it shows the
     * NetFail toast.
     */
    private void skipWeb(String url, int index) {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            NewWebActivity.openMe(mActivity, url);
        }
    }

    /**
     * Guests are sent to login, and logged-in users open PersonalActivity.
     */
    private void changeNickname() {

        if (TextUtils.isEmpty(username)) {
            Intent login = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(login);
        } else {
            Intent change = new Intent(mActivity, PersonalActivity.class);
            mActivity.startActivity(change);
        }
    }

    /**
     * Guests are sent to login. For a user, the URL is Constans.myorder followed directly by
     * encryptedUsername and then "&key=" plus signKey, so the prefix must end where the username
     * value belongs.
     */
    private void myOrder() {

        if (TextUtils.isEmpty(username)) {
            Intent login = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(login);
        } else {
            LogUtil.e("s="+encryptedUsername+",signKey="+signKey);
            skipWeb(Constans.myorder + encryptedUsername+"&key="+signKey, 1);
        }
    }

    /**
     * Builds the URL the same way as myOrder, but starts from Constans.address.
     */
    private void myAddr() {

        if (TextUtils.isEmpty(username)) {
            Intent login = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(login);
        } else {
            skipWeb(Constans.address + encryptedUsername+"&key="+signKey, 2);
        }
    }

    private void myAdvice() {

    }
}
