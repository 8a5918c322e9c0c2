package com.garnevia.ptgapp.Baidu.Navi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.garnevia.ptgapp.Utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度导航: a thin wrapper over BaiduNaviManager. MainActivity initialises it; the map, the list
 * and the web pages check the navigation permission, then plan a route from the current location
 * to a point. Every activity forwards its permission results here.
 */
public class BaiduNaviUtils {
    private static final int REQUEST_NAVI_PERMISSIONS = 101;
    private static final String[] NAVI_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static BaiduNaviUtils instance;
    private Activity mActivity;

    public static BaiduNaviUtils getInstance() {
        if (instance == null) {
            instance = new BaiduNaviUtils();
        }
        return instance;
    }

    public void initBaiduNavi(Activity activity) {
        mActivity = activity;
        BaiduNaviManager.getInstance().init(activity.getApplicationContext());
    }

    /**
     * True when the navigation permissions are granted; otherwise requests them (the result comes
     * back through onRequestPermissionsResult) and returns false.
     */
    public boolean checkPermissions(Activity activity) {
        mActivity = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : NAVI_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_NAVI_PERMISSIONS);
        return false;
    }

    /** Plans the route from sNode to eNode in the activity that last checked the permissions. */
    public void routePlan(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManager.getInstance().launchNavigator(mActivity, list, new BaiduNaviManager.RoutePlanListener() {
            @Override
            public void onJumpToNavigator() {
                LogUtil.e("导航路线规划成功");
            }

            @Override
            public void onRoutePlanFailed() {
                LogUtil.e("导航路线规划失败");
                Toast.makeText(mActivity, "算路失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_NAVI_PERMISSIONS) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
