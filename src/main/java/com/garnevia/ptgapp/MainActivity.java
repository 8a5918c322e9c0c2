/*
 * Main screen that binds activity_main to a MainActivityModel, which owns the view pager, its
 * fragments and their state. onCreate sets up push, navigation and an update check, then starts
 * the model. If a newer version is found, a dialog is shown, and confirming it runs update(),
 * which fetches a download URL and passes it to AutoUpdate. Lifecycle events, activity results and
 * permission results go to the model. setParams turns integer codes into page and URL changes, and
 * the back key is shared between web history, moving up a level and a double-press exit.
 */
package com.garnevia.ptgapp;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Application.MyApplication;
import com.garnevia.ptgapp.AutoUpdate.Api.CheckVersionApi;
import com.garnevia.ptgapp.AutoUpdate.AutoUpdate;
import com.garnevia.ptgapp.AutoUpdate.Bean.VersionResult;
import com.garnevia.ptgapp.AutoUpdate.UpdateDialog;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Push.DemoPushService;
import com.garnevia.ptgapp.Push.LocationServer;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.databinding.ActivityMainBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends DefaultBaseActivity implements CoreActvity, BackHandledInterface {
    /**
     * Created in onCreate and replaced by setModel only with a non-null value; almost every method
     * here dereferences it.
     */
    private MainActivityModel MyModel;
    private AutoUpdate update;
    /**
     * Time of the last back press on the host page; starting at 0 means the first press always
     * shows the exit toast.
     */
    private long firstTime=0;
    private UpdateDialog dialog;
    /**
     * Id from the version check, sent with the download-URL request in update().
     */
    private int UpdateId;
    private MyPagerFragmetn myPagerFragmetn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化个推
        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(this.getApplicationContext(), DemoPushService.class);
        pushManager.registerPushIntentService(this.getApplicationContext(), PushService.class);
        // The binding is given to the model before MyModel.onStart runs at the end of onCreate.
        ActivityMainBinding binding =  DataBindingUtil.setContentView(this, R.layout.activity_main);
        MyModel=new MainActivityModel();
        binding.setModel(MyModel);
        MyModel.setBinding(binding,this);
        BaiduNaviUtils.getInstance().initBaiduNavi(this);
        update=AutoUpdate.getInstance();
        update.setmActivity(this);
        update.StartWork(new AutoUpdate.CallBack() {
            @Override
            public void sendResult(VersionResult version) {
                // The result is stored app-wide even when it is null; the dialog appears only for
                // a non-null result whose isVersionUpdate is true.
                MyApplication.setVersion(version);
                if (version!=null){
                    Log.e(Constans.LogTag,"自动更新结果="+version);
                    UpdateId=version.getId();
                    boolean status=version.isVersionUpdate();
                    if (status){
                        dialog=new UpdateDialog("修复已知Bug",MainActivity.this);
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exceptions from closing or showing the dialog are caught and
                                // logged, so they never leave the callback.
                                try {
                                    dialog.CloseDialog();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.setUpdateListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The download request starts before the dialog closes, and it
                                // runs even if closing fails.
                                update();
                                try {
                                    dialog.CloseDialog();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            dialog.ShowDialog();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        MyModel.onStart();
    }

    /**
     * Kept so onDestroy can unsubscribe from a request still in flight.
     */
    private Subscription updateSubscription;

    /**
     * Offline, only a toast is shown and no request is made. Online, the request runs on the io
     * scheduler and delivers on the main thread. A null URL is ignored, and errors are only
     * logged.
     */
    private void update() {
        boolean isConnect= NetUtils.isConnected(this);
        if (!isConnect){
            Toast.makeText(this, R.string.NetFail,Toast.LENGTH_SHORT).show();
        }else{
            Observable<VersionResult> observable=RxService.createApi(CheckVersionApi.class, "http://www.update.example/admin/").getApkUrl(UpdateId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io());
            updateSubscription = observable.subscribe(new Action1<VersionResult>() {
                @Override
                public void call(VersionResult versionResult) {
                    LogUtil.e("apkUrl = "+versionResult.getUrl());
                    String apkUrl=versionResult.getUrl();
                    if (apkUrl!=null){
                        // The current version string comes from the VersionResult stored by the
                        // StartWork callback in onCreate.
                        update.Update(String.valueOf(MyApplication.getVersion().getAppVersion()),apkUrl);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    String message=throwable.getMessage();
                    LogUtil.e("Tag="+getClass().getSimpleName()+message);
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyModel.onResume();
        MobclickAgent.onResume(this);
        Log.e(Constans.LogTag,"走了onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(Constans.LogTag,"走了onPause");
        MyModel.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setParams(Object object) {
        // The object is unboxed to int. The codes map like this: 1 selects page 0, 3 selects page
        // 2, 4 and 5 select page 0 with MapClickUrl, and 6 selects page 0 with BaseUrl. Any other
        // code, 2 included, changes nothing.
        int param=(int)object;
        if (param==1){
            MyModel.setSelectPosition(0);
        }else if (param==3){
            MyModel.setSelectPosition(2);
        }else if (param==4){
            Log.e(Constans.LogTag,"切换到第一个fragment,并且加载详情");
            MyModel.setSelectPosition(0);
            MyModel.setLastUrl(Constans.MapClickUrl);
        }else if (param==5){
            MyModel.setSelectPosition(0);
            MyModel.setLastUrl(Constans.MapClickUrl);
        }else if (param==6){
            MyModel.setSelectPosition(0);
            MyModel.setLastUrl(Constans.BaseUrl);
        }
    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {
        if (model!=null){
            MyModel= (MainActivityModel) model;
        }
    }

    /**
     * Returns the model of the DiDi fragment rather than MyModel, so getModel does not return what
     * setModel stored.
     */
    @Override
    public CoreBaseModel getModel() {
        return MyModel.getDiDiFragmentModel();
    }

    @Override
    public void CoreFinish() {
        finish();
    }

    public MainActivityModel getMainModel(){
        return MyModel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true tells the system the key was handled. A back press whose web model is null is
        // therefore swallowed.
        boolean result=true;
        if ((keyCode== KeyEvent.KEYCODE_BACK)&&(event.getAction()==KeyEvent.ACTION_DOWN)){
            WebViewPagerModel model=MyModel.getWebFragment().getModel();
            if (model!=null){
                WebView webView=MyModel.getDetailWebFragment().getWebView();
                // The detail web view steps back only while it has history and the pager is on
                // item 3. If no history remains after that step, the model switches to the DiDi
                // page.
                if (webView.canGoBack()&&(MyModel.getBinding().mainViewpager.getCurrentItem()==3)){
                    webView.goBack();
                    if (!webView.canGoBack()){//如果此时无法返回
                        MyModel.selectDiDi();
                    }
                }else if (model.isHost()){
                    // Double-press exit. For example, a press at t=10000 shows the toast. A second
                    // press at 11500 is 1500 ms later, which is not over 2000, so the app exits. A
                    // press at 13000 would instead show the toast again and reset firstTime.
                    if ((System.currentTimeMillis() - firstTime) > 2000) {
                        String ExitString=getString(R.string.ExitApp)+getString(R.string.app_name);
                        Toast.makeText(this,ExitString,Toast.LENGTH_SHORT).show();
                        firstTime=System.currentTimeMillis();
                    }else{
                        AppManager.getAppManager().AppExit(this);
                    }
                }else{
                    // Below the host page, the web model moves up one level instead of exiting.
                    model.returnForHigher();
                }
            }
        }else{
            result=super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the update callback from running after the activity is gone; the
        // location service is then stopped as well.
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
        }
        Intent intent=new Intent(this, LocationServer.class);
        stopService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The main fragment receives the result before the activity's default handling runs.
        MyModel.getMainFragment().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void setSelectedFragment(MyPagerFragmetn selectedFragment) {
        myPagerFragmetn=selectedFragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyModel.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (MyModel!=null){
            // A missing "isFirst" extra counts as false, which leads to CenterClick.
            boolean isFirst=intent.getBooleanExtra("isFirst",false);
            if (isFirst){
                MyModel.MainPagerClick();
            }else{
                MyModel.CenterClick(null);
            }
            // the page chosen here is the one that onResume keeps
            MyModel.setSelectPosition(MyModel.getBinding().mainViewpager.getCurrentItem());
        }else{
            LogUtil.e("切换到首页，因为model为Null，无法切换");
        }
    }
}
