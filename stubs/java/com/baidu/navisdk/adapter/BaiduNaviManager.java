/*
 * Stand-in for the Baidu Navi SDK's BaiduNaviManager (a navigation engine, not rebuilt here).
 * init() initialises it; launchNavigator() plans the route between the nodes as a straight line,
 * shows it in a toast and the log in place of the SDK's guide screen, and reports it planned to
 * the RoutePlanListener (onRoutePlanFailed before init or with fewer than two nodes).
 * Host/test hook: lastPlannedRoute() gives the nodes of the last planned route.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
    private static final String TAG = "BaiduNaviManager";
    private static final BaiduNaviManager instance = new BaiduNaviManager();
    private static List<BNRoutePlanNode> lastRoute;
    private boolean inited;

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        inited = true;
        Log.d(TAG, "navi initialised");
    }

    public boolean isNaviInited() {
        return inited;
    }

    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, RoutePlanListener listener) {
        if (!inited || nodes.size() < 2) {
            Log.e(TAG, "route plan failed: " + (inited ? "fewer than two nodes" : "not initialised"));
            listener.onRoutePlanFailed();
            return;
        }
        double metres = 0;
        for (int i = 1; i < nodes.size(); i++) {
            metres += DistanceUtil.getDistance(latLng(nodes.get(i - 1)), latLng(nodes.get(i)));
        }
        lastRoute = new ArrayList<>(nodes);
        String text = "导航 " + nodes.get(0).getName() + " → " + nodes.get(nodes.size() - 1).getName()
                + " " + Math.round(metres) + "米";
        Log.d(TAG, text + " " + nodes);
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        listener.onJumpToNavigator();
    }

    /** Hook: the nodes of the last planned route, or null. */
    public static List<BNRoutePlanNode> lastPlannedRoute() {
        return lastRoute;
    }

    private static LatLng latLng(BNRoutePlanNode node) {
        return new LatLng(node.getLatitude(), node.getLongitude());
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }
}
