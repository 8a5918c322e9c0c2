/*
 * Backs the settings screen: it shows the cache size, clears the cache, reports the installed
 * version against the latest update result, and starts an APK download on request. On setup, an
 * AutoUpdate callback stores the version result in MyApplication. isUpdate reads it back as a
 * "versionName,flag" string, and the split array that the version row later checks is built from
 * that string. Tapping the version row when the flag is "true" opens a dialog, and its update
 * button fetches the APK URL by the stored id and passes it to AutoUpdate.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevia.ptgapp.Application.MyApplication;
import com.garnevia.ptgapp.AutoUpdate.Api.CheckVersionApi;
import com.garnevia.ptgapp.AutoUpdate.AutoUpdate;
import com.garnevia.ptgapp.AutoUpdate.Bean.VersionResult;
import com.garnevia.ptgapp.AutoUpdate.UpdateDialog;
import com.garnevia.ptgapp.Login.AboutActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.ClickUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.DataCleanManager;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.databinding.ActivitySystemsetBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SystemActivityModel implements CoreBaseModel {

    private Activity mActivity;
    private ActivitySystemsetBinding binding;
    private TextView tv_set_clear;
    private TextView tv_curr_version;
    private TextView tv_set_version;

    /**
     * Filled by isUpdate from the latest VersionResult. When no result exists they keep their
     * defaults, so update() would then ask for id 0 with version 0.
     */
    private boolean isNew = false;
    private int version=0;
    private String url="";
    private int id=0;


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

    public void setBinding(Activity mActivity, ActivitySystemsetBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        initView();
    }

    /**
     * Runs once from setBinding; the cache size is shown at once, and the version texts are filled
     * in later by the update callback.
     */
    private void initView() {
        tv_set_clear = binding.tvSetClear;
        tv_curr_version = binding.tvCurrVersion;
        tv_set_version = binding.tvSetVersion;

        // A failure while measuring the cache is only printed, and tv_set_clear keeps its layout
        // text.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(mActivity);
            tv_set_clear.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getVersionInfo();
    }

    /**
     * Keeps the AutoUpdate instance in a field so that handleEvent can query its download status
     * later.
     */
    private void getVersionInfo() {
        update = AutoUpdate.getInstance();
        update.setmActivity(mActivity);
        update.StartWork(new AutoUpdate.CallBack() {
            @Override
            public void sendResult(VersionResult result) {
                // The result must be stored before isUpdate runs, since isUpdate reads it back
                // from MyApplication rather than using the argument.
                MyApplication.setVersion(result);
                Log.e(Constans.LogTag, "自动更新结果=" + result);
                String update = isUpdate();
                if (!TextUtils.isEmpty(update)) {
                    // For example, "1.2.0,true" splits into ["1.2.0", "true"]: the first part
                    // becomes the current-version text and the second picks the status text.
                    split = update.split(",");
                    tv_curr_version.setText("当前版本V" + split[0]);
                    if (split[1].equals("false")) {
                        tv_set_version.setText("最新");
                    } else {
                        tv_set_version.setText("有新版本");
                    }
                }
            }
        });
    }

    /**
     * ClickUtils.ClickControl runs before the dispatch on every click; ids not listed here are
     * ignored.
     */
    public void handleEvent(View view) {
        ClickUtils.ClickControl(view);
        switch (view.getId()) {
            case R.id.rl_set_clear:
                tv_set_clear.setText(clear());
                break;
            case R.id.rl_set_version:
                try {
                    // split stays null until the update callback yields a non-empty string, so
                    // tapping earlier throws and only the catch's log runs.
                    if (split[1].equals("true")) {
                        if (update!=null){
                            //正在下载
                            if(update.getDownloadStatus()==update.Downloading){
                                Toast.makeText(mActivity, "正在下载!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        ShowDialog();
                    } else {
                        ToastUtils.showToast(mActivity, R.string.dontUpdate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(Constans.LogTag, "判断是否更新的数组为空");
                }
                break;
            case R.id.rl_set_about:
                Intent about = new Intent(mActivity, AboutActivity.class);
                mActivity.startActivity(about);
                break;
        }
    }

    /**
     * Returns the cache size measured after clearing, or null if clearing or measuring throws.
     */
    private String clear() {
        try {
            DataCleanManager.clearAllCache(mActivity);
            return DataCleanManager.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Builds "installedVersionName,updateFlag" for getVersionInfo, and as a side effect updates
     * isNew, url, version and id.
     */
    private String isUpdate() {
        VersionResult result = MyApplication.getVersion();
        Log.e(Constans.LogTag, "VersionResult=" + result);
        String versionName="";
        if (result != null) {
            isNew = result.isVersionUpdate();
            url = result.getUrl();
            version = result.getAppVersion();
            id = result.getId();

            PackageManager pm = mActivity.getPackageManager();
            try {
                versionName = pm.getPackageInfo(mActivity.getPackageName(), 0).versionName;
                LogUtil.e("是否更新 = "+versionName+","+isNew);
                // For example, versionName "1.2.0" with isNew true gives "1.2.0,true". If the
                // package lookup fails the result stays empty and the labels are not changed.
                versionName = versionName+","+isNew;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                PackageManager pm = mActivity.getPackageManager();
                PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
                // With no stored result, the flag is forced to false, so the screen reports the
                // version as latest.
                versionName = info.versionName + ",false";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * update is set in getVersionInfo, dialog in ShowDialog, and split by the update callback; all
     * three are null before then.
     */
    private AutoUpdate update;
    private UpdateDialog dialog;
    private String[] split;
    /**
     * The request is skipped with a toast when offline; otherwise a reply with a non-null URL
     * starts the download through AutoUpdate.
     */
    private void update() {
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {

            Observable<VersionResult> observable = RxService.createApi(CheckVersionApi.class, "http://www.app-server.example/admin/")
                    .getApkUrl(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<VersionResult>() {
                @Override
                public void call(VersionResult result) {
                    String apkUrl = result.getUrl();
                    LogUtil.e("apkUrl = " + apkUrl);
                    if (apkUrl!=null){
                        // The version from the last isUpdate call is passed as a string alongside
                        // the new URL; a null URL starts nothing, and errors are only logged.
                        update.Update(String.valueOf(version), apkUrl);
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
     * A new UpdateDialog replaces the field on every call. Show and close errors are printed, so a
     * failed dialog never breaks the click handler.
     */
    private void ShowDialog() {
        dialog = new UpdateDialog("修复已知Bug", mActivity);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.CloseDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setUpdateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download request is sent before the dialog closes, so an error while closing
                // does not cancel the request.
                update();
                try {
                    dialog.CloseDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dialog.ShowDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
