/*
 * Times the wait after an order is posted and gathers sellers' answers addressed to it, whether
 * pushed live through setParams or queued while the screen was hidden. Each answer is parsed into
 * an ItemInfo and appended to one list. The counter text and the "look" button update as answers
 * arrive, and the panel shows the newest entry once it is open. Call onStart once after
 * construction and onDestroy at the end; the timer runs from onStart until lookSeller or onDestroy
 * removes it.
 */
package com.garnevia.ptgapp.Didi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Bean.ItemInfo;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.Utils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.databinding.ActivityWaitformsgBinding;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The waiting screen of an order: counts the waiting time and collects the sellers' answers (the
 * push payloads, JSON of an ItemInfo) to this order's appUniqueTag; lookSeller shows the newest
 * one in view_waitformsg2, whose buttons call the seller, navigate there, open its page or the
 * orders, order again or go back.
 */
public class WaitForMsgActivityModel extends DefaultBaseModel {
    private Activity mActivity;
    private ActivityWaitformsgBinding binding;
    private String appUniqueTag;
    /**
     * Answers in arrival order; entries are only ever added, and the shown answer is always the
     * last one.
     */
    private ArrayList<ItemInfo> answers = new ArrayList<>();
    private long startTime;
    /**
     * Created with the model in onCreate, so the Handler posts to the main thread.
     */
    private Handler handler = new Handler();
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since onStart; for example, 65400 ms elapsed shows "65s" because of
            // integer division.
            binding.WaitTime.setText((System.currentTimeMillis() - startTime) / 1000 + "s");
            // The runnable reposts itself every second until removeCallbacks stops it.
            handler.postDelayed(this, 1000);
        }
    };

    public WaitForMsgActivityModel(Activity activity, ActivityWaitformsgBinding binding, String appUniqueTag) {
        this.mActivity = activity;
        this.binding = binding;
        this.appUniqueTag = appUniqueTag;
    }

    public void onStart() {
        // The answer panel and its button stay hidden until the first answer arrives.
        binding.AllContentParent.setVisibility(View.GONE);
        binding.lookSeller.setVisibility(View.GONE);
        binding.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                justReturnMap(v);
            }
        });
        binding.Moire.start();
        startTime = System.currentTimeMillis();
        // Posted rather than run directly, so the first "0s" appears on the next pass of the main
        // loop.
        handler.post(tick);
    }

    /**
     * Answers that came while this screen was not on top.
     */
    public void onResume() {
        // Copied before ClearMsg so the loop still has the queued messages after PushService's
        // list is emptied.
        ArrayList<String> queued = new ArrayList<>(PushService.getMsgList());
        PushService.ClearMsg();
        for (String msg : queued) {
            addAnswer(msg);
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        binding.Moire.stop();
    }

    /**
     * A seller's answer from PushService, which may call from its own thread.
     */
    @Override
    public void setParams(final Object params) {
        // Moves the work to the main thread, because addAnswer changes views. A null param becomes
        // the text "null", which parses to no object and is then dropped.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addAnswer(String.valueOf(params));
            }
        });
    }

    private void addAnswer(String msg) {
        ItemInfo info;
        try {
            // Gson signals bad JSON with a RuntimeException, so an unreadable payload is logged
            // and skipped.
            info = new Gson().fromJson(msg, ItemInfo.class);
        } catch (RuntimeException e) {
            Log.e(Constans.LogTag, "商家回复无法解析:" + msg);
            return;
        }
        // an answer to another order is not this screen's
        if (info == null || !TextUtils.isEmpty(info.getAppUniqueTag()) && !info.getAppUniqueTag().equals(appUniqueTag)) {
            return;
        }
        // Answers with an empty appUniqueTag get past the check above and count toward this order.
        answers.add(info);
        // For example, after the third accepted answer the text reads "已有3个商家回复".
        binding.Text1.setText("已有" + answers.size() + "个商家回复");
        binding.lookSeller.setVisibility(View.VISIBLE);
        // Once the panel is open, each new answer replaces the one shown; before that, only the
        // counter changes.
        if (binding.AllContentParent.getVisibility() == View.VISIBLE) {
            showAnswer();
        }
    }

    private ItemInfo current() {
        // Assumes at least one answer; lookSeller returns on an empty list before anything calls
        // this.
        return answers.get(answers.size() - 1);
    }

    private void showAnswer() {
        ItemInfo info = current();
        binding.setItemInfo(info);
        // The included seller layout has its own binding, so it gets the same ItemInfo separately.
        binding.AllContentParent2.setItemInfo(info);
        // The tx drawable is shown while the seller's image loads.
        Glide.with(mActivity).load(info.getSellerImg()).placeholder(R.drawable.tx).into(binding.AllContentParent2.ivDefaultIma);
    }

    public void lookSeller(View view) {
        if (answers.isEmpty()) {
            return;
        }
        // Looking at a seller ends the wait, so the timer and animation stop here; onDestroy
        // removing them again does no harm.
        handler.removeCallbacks(tick);
        binding.Moire.stop();
        binding.WaitingImage.setVisibility(View.GONE);
        binding.AllContentParent.setVisibility(View.VISIBLE);
        showAnswer();
    }

    public void callSeller(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + current().getPhone())));
    }

    public void naviction(View view) {
        BaiduNaviUtils navi = BaiduNaviUtils.getInstance();
        BDLocation location = LocationUtils.getInstance().getLatlng();
        // With no current location, or without navigation permissions, the button does nothing.
        if (location == null || !navi.checkPermissions(mActivity)) {
            return;
        }
        ItemInfo info = current();
        try {
            // BNRoutePlanNode takes longitude before latitude, and both points use BD09LL
            // coordinates.
            BNRoutePlanNode sNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(Double.parseDouble(info.getLongitude()), Double.parseDouble(info.getLatitude()), "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            navi.routePlan(sNode, eNode);
        } catch (NumberFormatException e) {
            // A seller coordinate that is not a decimal number is logged here, and no route is
            // planned.
            Log.e(Constans.LogTag, "商家位置无效:" + info);
        }
    }

    /**
     * The answer's own page.
     */
    public void lookSellerDatil(View view) {
        // An answer without a page link leaves the button without effect.
        if (!TextUtils.isEmpty(current().getOrder_view())) {
            NewWebActivity.openMe(mActivity, current().getOrder_view());
        }
    }

    /**
     * The user's order list.
     */
    public void showOrder(View view) {
        // Null when no user is stored, and then nothing opens.
        JSONObject user = Utils.getUserName(mActivity);
        if (user != null) {
            // For example, value "u1" and key "k9" give Constans.myorder followed by "u1&key=k9".
            NewWebActivity.openMe(mActivity, Constans.myorder + user.optString("value") + "&key=" + user.optString("key"));
        }
    }

    /**
     * Orders again: the next post carries this order's id and the last timestamp.
     */
    public void DiAgain(View view) {
        // Both values stay behind for the screen that finish() returns to.
        Constans.DiAgainWebNeedPrams = String.valueOf(current().getOrderId());
        SharedPreferencesUtils.setParam(mActivity, "IsAddTimestamp", true);
        mActivity.finish();
    }

    public void justReturnMap(View view) {
        // Also the Cancel button's action; onDestroy then stops the timer.
        mActivity.finish();
    }
}
