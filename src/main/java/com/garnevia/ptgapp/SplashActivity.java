/*
 * Shows the launch screen and decides where to go next. onCreate binds the layout and runs init,
 * which checks storage and phone permissions and then goes through Load, getVersionResult and
 * initView. initView reads an isFirst flag from the "cache" preferences. On the first run it shows
 * a three-page guide in the ViewPager and clears the flag; otherwise, or if reading fails, Go2Main
 * opens MainActivity after 1500 ms through a Timer that onDestroy cancels. Each onStart also
 * starts LocationServer, and onResume/onPause report the page to Umeng analytics.
 */
package com.garnevia.ptgapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.Push.LocationServer;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.databinding.ActivitySplashBinding;
import com.garnevia.tryappcore.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {
    /**
     * Resolves to the runtime class's simple name, "SplashActivity" here, and serves as the page
     * name for analytics.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult; any other code is passed to the
     * superclass.
     */
    private static final int REQUEST_PERMISSION = 0;
    private ActivitySplashBinding binding;
    private   Activity mActivity;
    private SharedPreferences sp;
    private LodingAdapter adapter;
    private Timer timer;
    private TimerTask task;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so anonymous callbacks such as the TimerTask can finish this activity.
        mActivity=this;
        // The binding gives access to viewPager; onDestroy sets it to null.
        binding= DataBindingUtil.setContentView(mActivity,R.layout.activity_splash);
        init();

    }

    /**
     * 检查存储和电话权限，然后加载
     */
    private void init() {
        boolean needApplyWritePermission=false;
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            needApplyWritePermission=true;
        }
        boolean needApplyPhonePermission=false;
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED){
            needApplyPhonePermission=true;
        }
        // Since && binds tighter than ||, this reads (M or later and write granted) or phone
        // granted. Both branches call Load, so the checks only decide whether the log line is
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !needApplyWritePermission || !needApplyPhonePermission)
        {
           LogUtil.d("请求权限");
            Load();
        }else {
            Load();
        }
    }

    private void Load() {//在授权完成后进行加载
        Log.e(Constans.LogTag, "获取更新结果");
        getVersionResult();
    }


    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setSystemUiVisbility(SplashActivity.this);

        Intent startLocation=new Intent(mActivity, LocationServer.class);
        // Runs on each onStart; starting a service that is already running delivers another start
        // command rather than a second instance.
        startService(startLocation);
    }


    /**
     * The Timer runs the task on its own thread after 1500 ms. Finishing the splash keeps it out
     * of the back stack; a splash destroyed before then cancels the jump (onDestroy).
     */
    private void Go2Main() {
        LogUtil.d("非首次登陆，显示加载也.");
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.d("加载页跳转到首页.");
                    Intent main=new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(main);
                    mActivity.finish();
                }
            };
            timer.schedule(task,1500);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(SplashActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE},REQUEST_PERMISSION);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_PERMISSION:
                // Both entries must be granted, in the order requested: index 0 is write storage,
                // index 1 is phone state. A partial grant, or an empty array from a cancelled
                // dialog, takes the else branch, which loads nothing and leaves the splash on
                // screen.
                if (grantResults.length==2&&grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED
                       ) {//用户同意使用write
                   LogUtil.d("请求权限成功");
                    Load();
                } else {//用户不同意
                    Log.e(Constans.LogTag, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                            + "functions will not work");
                   LogUtil.d("请求权限失败");
                }
                break;
            default:
               LogUtil.d("onRequestPermissionsResult 走了else");
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    private void prepareLoadCache(){
        Retrofit retrofit=new Retrofit.Builder().baseUrl(Constans.BaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApplicationApi.ICacheForHtml cacheForHtml=retrofit.create(ApplicationApi.ICacheForHtml.class);
        Observable<String>observable=cacheForHtml.getHtml().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                LogUtil.d("缓存请求成功");
                ACache aCache=ACache.get(mActivity);
                aCache.put(Constans.HtmlCachePath,s);
                String html=aCache.getAsString(Constans.HtmlCachePath);
                initView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.d("缓存请求失败");
                Log.d(Constans.LogTag,"缓存写入失败");
                initView();
            }
        });
    }


    /**
     * Does no version work itself; it forwards straight to initView.
     */
    private void getVersionResult() {
        initView();
    }
    private void initView() {
        try {
            // The same sp is reused by showContent to clear the flag, so it must be set here
            // first.
            sp = getSharedPreferences("cache", MODE_PRIVATE);
            // Defaults to true when the key is absent, so a fresh install or cleared app data
            // counts as a first launch.
            boolean isFirst = sp.getBoolean("isFirst", true);
            LogUtil.d("是否首次登陆"+isFirst);
            if (isFirst) {
                showContent();
            } else {
                Go2Main();

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("判断是否首次登陆,异常流程");
            Go2Main();
        }
    }
    private void showContent() {
        LogUtil.d("首次登陆，显示引导页.");
        binding.viewPager.setVisibility(View.VISIBLE);
        ArrayList<Fragment>all =new ArrayList<>();
        // Builds three GuideFragments, each told its page through "PagerIndex" as 0, 1 and 2.
        for (int i=0;i<3;i++){
            Bundle bundle=new Bundle();
            bundle.putInt("PagerIndex",i);
            GuideFragment fragmemt=new GuideFragment();
            fragmemt.setArguments(bundle);
            all.add(fragmemt);
        }
        // commit writes synchronously, so the flag is stored before the guide appears and the next
        // launch takes Go2Main. This path schedules no jump to MainActivity itself.
        sp.edit().putBoolean("isFirst", false).commit();
        adapter=new LodingAdapter(getSupportFragmentManager(),all);
        binding.viewPager.setAdapter(adapter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is only created by Go2Main, so it is null on the guide path. Cancelling stops a
        // pending 1500 ms jump from starting MainActivity after the splash is gone.
        if (timer != null) {
            timer.cancel();
        }
        binding=null;
        adapter=null;
        System.gc();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each page start here is ended in onPause with the same TAG, keeping the start/end calls
        // paired.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
