/*
 * Backs the personal profile screen. setBinding caches view references and, if a username is
 * stored, derives signKey and the DES-encrypted, upper-case hex username that the logout and
 * head-image requests send. onResume reloads the stored avatar and nickname, or finishes the
 * activity when no user is stored, and handleEvent routes clicks to the nickname, password, avatar
 * and logout actions. An avatar change goes through a popup and a camera or gallery activity
 * started for result. OnActivityResult then compresses the chosen file with Luban, uploads it
 * through UploadImaUtils and passes the returned path to setImage, which caches it, shows it and
 * reports it to the server.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.igexin.sdk.GTServiceManager;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.Login.ChangNicknameActivity;
import com.garnevia.ptgapp.Login.ChangPwdActivity;
import com.garnevia.ptgapp.Login.LoginActivity;
import com.garnevia.ptgapp.Login.WebViewActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.ClickUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.Des;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.PhotoUtils;
import com.garnevia.ptgapp.Utils.SelectPopWindow;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.databinding.ActivityPersonBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;
import com.garnevia.tryappcore.widget.GlideCircleTransform;

import java.io.File;

import me.shaohui.advancedluban.Luban;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 更改头像，昵称以及密码
 */

public class PersonalActivityModel implements CoreBaseModel{


    private Activity mActivity;
    private ActivityPersonBinding binding;
    /**
     * File the camera writes to; photo() sets it before the capture starts, and OnActivityResult
     * reads it back for request code 13, returning early if it is still null.
     */
    private File photo_Ima = null;
    private String nickname = "";
    private ImageView iv_header;
    private TextView tv_change_nickname;
    private String imagePath = "";
    private String clientid;

    /**
     * Both this and signKey stay null when no username is stored at setBinding time or when
     * encryption throws, and exitApp and setImage then send them as null.
     */
    private String encryptedUsername;    //进行加密 ：Encrypted
    private String signKey;

    public CoreBaseNetBean getNetBean(){
        return null;
    }
    public void setNetBean(CoreBaseNetBean netBean){}
    public Object getParams(){return null;}
    public void setParams(Object args){}

    public void setBinding(Activity activity, ActivityPersonBinding binding){
       this.mActivity = activity;
       this.binding = binding;
        initView();
    }

    private void initView() {

        clientid = Constans.channelId;
        // The username is read once here, so a later login does not refresh encryptedUsername
        // until setBinding runs again.
        String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
        if (!TextUtils.isEmpty(username)) {
            try {
                // The key is the first 8 characters of Des.MD5 applied to the fixed text
                // "username"; the same key is sent next to the encrypted name in each request.
                signKey = Des.MD5("username").substring(0, 8);
                System.out.println( "加密后的key:" +  username + "\n需加密数据为:" +  username);
                // 利用key对用户名进行加密
                encryptedUsername = Des.toHexString(Des.encrypt(username, signKey)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        iv_header = binding.ivChangeHeader;
        tv_change_nickname = binding.tvChangeNickname;
    }

    public void onResume() {
        // An empty stored username means no one is logged in, so the screen closes instead of
        // showing stale profile data.
        if(TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(mActivity, "username", ""))){
            mActivity.finish();
        }else{
            imagePath = (String) SharedPreferencesUtils.getParam(mActivity, "headerImg", "");
            nickname = (String) SharedPreferencesUtils.getParam(mActivity, "nickname", "");
            // setImage with a non-empty cached path also sends ModifyHeadImage again, so each
            // resume with an avatar issues that request.
            setImage(imagePath);

            // getParam is given the default "", so the null check only covers a null value
            // actually stored under "nickname".
            tv_change_nickname.setText((nickname != null ? nickname : ""));
        }
    }

    public void handleEvent(View view){
        ClickUtils.ClickControl(view);
        switch (view.getId()){
            case R.id.ll_change_header:
                changeHeader(view);
                break;
            case R.id.ll_change_nickname:
                changeNickname();
                break;
            case R.id.ll_change_pwd: //修改密码
                changePwd();
                break;
            case R.id.btn_exit:       //退出
                exitApp();
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void changeNickname() {
        Intent intent;
        intent = new Intent(mActivity,ChangNicknameActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 判断用户是否登录，更改头像
     */
    private void changeHeader(View view){
        // Only the avatar action checks the login state here; the nickname and password screens
        // open without it.
        if(TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(mActivity, "username", ""))){
            mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
        }else{
            boolean isConnect = NetUtils.isConnected(mActivity);
            if (!isConnect) {
                Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            }else{
                upLoadPhoto(view);
            }
        }
    }

    /**
     * 上传头像
     */
    private void upLoadPhoto(View v){
        // itemsOnClick reads mPopWindow, so this field must be assigned before any popup button
        // can be clicked.
        mPopWindow = new SelectPopWindow(mActivity, itemsOnClick,mActivity.getString(R.string.take_photo),mActivity.getString(R.string.album));
        mPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private SelectPopWindow mPopWindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // After the popup is dismissed, the window alpha is set back to 1.0f for each button,
            // including ids that match no case.
            mPopWindow.dismiss();
            mPopWindow.backgroundAlpha(mActivity,1.0f);
            switch (v.getId()) {
                case R.id.ll_select01: // 拍照
                    photo();
                    break;
                case R.id.ll_select02: // 相册选择
                    photoAlbum();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 拍照
     */
    private void photo() {
        Intent intentPhote = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file name comes from the current time, so each capture gets its own path. Passing
        // its Uri as EXTRA_OUTPUT makes the camera write the full image there.
        photo_Ima = new File(PhotoUtils.getPhotopath(System.currentTimeMillis()));
        Uri uri = Uri.fromFile(photo_Ima);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 13 must match the camera branch in OnActivityResult.
        mActivity.startActivityForResult(intentPhote, 13);    // 拍照请求码
    }

    /**
     * 相册选择
     */
    private void photoAlbum() {
        Intent intent=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 15 must match the gallery branch in OnActivityResult.
        mActivity.startActivityForResult(intent,15);    // 相册选择请求码
    }

    /**
     * 修改密码
     */
    private void changePwd() {
        Intent intent;
        intent = new Intent(mActivity,ChangPwdActivity.class);
        mActivity.startActivity(intent);
    }





    /**
     * Checks connectivity, then opens WebViewActivity with the address in the "url" extra.
     */
    private void skipWeb(String url){
        boolean isConnect = NetUtils.isConnected(mActivity);
        if(!isConnect){
            Toast.makeText(mActivity,R.string.NetFail,Toast.LENGTH_SHORT).show();
            return ;
        }
        Intent web = new Intent(mActivity, WebViewActivity.class);
        web.putExtra("url", url);
        mActivity.startActivity(web);
    }

    //退出
    private void exitApp() {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
           // Same threading as login: the request runs on IO and the callbacks on the main thread,
           // where they start and finish activities.
           Observable<com.garnevia.ptgapp.Bean.Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .exit(encryptedUsername, signKey,clientid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<com.garnevia.ptgapp.Bean.Result>() {
                @Override
                public void call(com.garnevia.ptgapp.Bean.Result result) {
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    if (result.getMessage().getType().equals("success")) {
                        // Clears password, username and headerImg; nickname stays in preferences.
                        SharedPreferencesUtils.setParam(mActivity, "password", "");
                        SharedPreferencesUtils.setParam(mActivity, "username", "");
                        SharedPreferencesUtils.setParam(mActivity, "headerImg", "");

                        MobclickAgent.onProfileSignOff(); //退出登录
                        // The login screen is started before this one finishes, so the user lands
                        // on it.
                        mActivity.startActivity(new Intent(mActivity,LoginActivity.class));

                        mActivity.finish();    //结束当前界面

                    } else {
                        ToastUtils.showToast(mActivity,content);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure nothing is cleared and the user stays logged in; only a log line
                    // is written.
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + this.getClass().getSimpleName() + message);
                }
            });
        }

    }

    public void OnActivityResult(int requestCode, int resultCode, final Intent data) {
        // Camera branch; any other code, or a result that is not OK, goes to the else branch,
        // which acts only on code 15 with RESULT_OK.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {// 拍照
            try {
                UploadImaUtils uploadImaUtils = new UploadImaUtils() ;
                //图片压缩
                if (null == photo_Ima) {
                    return;
                }else{

                    // Luban compresses at THIRD_GEAR and emits a new file; that compressed file,
                    // not the original photo, is uploaded.
                    Luban.compress(mActivity,photo_Ima)
                            .putGear(Luban.THIRD_GEAR)
                            .asObservable()
                            .subscribe(new Action1<File>() {

                                @Override
                                public void call(File file) {
                                    UploadImaUtils uploadImaUtils = new UploadImaUtils() ;
                                    uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                        @Override
                                        public void Sucess(String ImageNetPath) {
                                          LogUtil.e("ImageNetPath1="+ImageNetPath);
                                            // The upload success hands back the image path, which
                                            // setImage caches, shows and reports.
                                            setImage(ImageNetPath) ;
                                        }
                                        @Override
                                        public void Error(String errorMsg) {
                                            // Upload errors are only logged; the avatar and the
                                            // cached path stay unchanged.
                                            LogUtil.e("errorMsg1="+errorMsg);
                                        }
                                    });

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(Constans.LogTag, "压缩图片异常", throwable);

                                }
                            });

                }




            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {    // 其他选择照片
            if (resultCode == Activity.RESULT_OK && requestCode == 15) {
                try {
                    // The picked content Uri is turned into a file path through the MediaStore
                    // DATA column; a null or empty cursor ends the branch without doing anything.
                    Uri uri = data.getData();
                    Cursor cursor = mActivity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        cursor.close();
                        File image=new File(path);
                        // A path that does not exist, or is not a regular file, ends the branch
                        // silently.
                        if(!image.exists()){
                            return;
                        }
                        if(!image.isFile()){
                            return;
                        }

                        Luban.compress(mActivity, image)
                                .putGear(Luban.THIRD_GEAR)
                                .asObservable()
                                .subscribe(new Action1<File>() {

                                    @Override
                                    public void call(File file) {
                                        UploadImaUtils uploadImaUtils = new UploadImaUtils() ;
                                        uploadImaUtils.UploadImage(file, new UploadImaUtils.UploadImageCallback() {
                                            @Override
                                            public void Sucess(String ImageNetPath) {
                                                LogUtil.e("ImageNetPath2="+ImageNetPath);
                                                setImage(ImageNetPath) ;
                                            }
                                            @Override
                                            public void Error(String errorMsg) {
                                                LogUtil.e("errorMsg2="+errorMsg);
                                            }
                                        });

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.e(Constans.LogTag, "压缩图片异常", throwable);

                                    }
                                });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private void setImage(String imgpath) {
        // An empty path does nothing, so when no avatar is cached, onResume neither loads an image
        // nor calls the server.
        if (!TextUtils.isEmpty(imgpath)) {

            // Cached before the server call, so later resumes show this avatar even if
            // ModifyHeadImage fails.
            SharedPreferencesUtils.setParam(mActivity, "headerImg", imgpath);
                // Glide shows R.drawable.tx until the image loads, then crops it through
                // GlideCircleTransform into iv_header.
                Glide.with(mActivity)
                        .load(imgpath)
                        .placeholder(R.drawable.tx)
                        .transform(new GlideCircleTransform(GTServiceManager.context))
                        .into(iv_header);

                Log.e(Constans.LogTag, "imgpath" + imgpath);

                Observable<com.garnevia.ptgapp.Bean.Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                        .ModifyHeadImage(encryptedUsername, signKey, imgpath)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());
                // The ModifyHeadImage reply and any error are only logged; the shown image and the
                // cached path were already updated above.
                observable.subscribe(new Subscriber<com.garnevia.ptgapp.Bean.Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Constans.LogTag, "修改头像返回错误" + e.toString());

                    }

                    @Override
                    public void onNext(com.garnevia.ptgapp.Bean.Result result) {
                        Log.e(Constans.LogTag, "修改头像结果=" + result);

                    }
                });

        }
    }




}
