/*
 * Binds one entry of a map search result list to its row views and handles the row's actions. The
 * constructor injects the views and creates an OnlineAudioPlay whose error and stop callbacks
 * reset the play icon. init must then be called, and called again after setMapItem, to fill the
 * row from the current MapItem. Index 1 shows a seller or spot with image, score and audio, index
 * 2 a plain site, and both get a go button that plans a Baidu route from the current location.
 * playAudio steps the player through its states, and onDestory stops playback.
 */
package com.garnevia.ptgapp.Bean;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bumptech.glide.Glide;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.OnlineAudioPlay;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.tryappcore.utils.DisplayUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

public class MapBottomSearchHolder {
    private MapItem mapItem;
    private Activity context;
    @InjectView(R.id.ll_item_text)
    LinearLayout llItemText;
    @InjectView(R.id.ll_item_go)
    LinearLayout ll_item_go;
    @InjectView(R.id.tv_item_name)
    TextView tvItemName;
    @InjectView(R.id.tv_item_content)
    TextView tvItemContent;
    @InjectView(R.id.tv_item_go)
    TextView tvItemGo;
    @InjectView(R.id.tv_distance_right)
    TextView tv_distance_right;
    @InjectView(R.id.iv_image)
    ImageView iv_image;
    @InjectView(R.id.iv_audio_play)
    ImageView iv_audio_play;
    @InjectView(R.id.ll_score)
    LinearLayout ll_score;
    @InjectView(R.id.tv_score)
    TextView tv_score;
    @InjectView(R.id.ll_spot_line)
    LinearLayout llSpotLine;
    /**
     * Seller entry taken from the MapItem in init's index 1 branch. playAudio and the player
     * callbacks read it, and binding an index 2 item does not replace it.
     */
    private MapInfo.Result bean;
    private OnlineAudioPlay onlineAudioPlay;

    private SiteInfo siteInfo;
    private IInHolderAudioClickUpdateAdapterListener inHolderAudioClickUpdateAdapterListener;

    public MapBottomSearchHolder(View view, final MapItem mapItem, Activity activity) {
        this.mapItem = mapItem;
        this.context = activity;
        ButterKnife.inject(this, view);
        onlineAudioPlay = new OnlineAudioPlay();
        // Both callbacks switch the icon back to play and record a status on the bean: 4 in
        // onError, 3 in onStop. The null check skips the status when no bean is bound.
        onlineAudioPlay.setListener(new OnlineAudioPlay.PlayListener() {
            @Override
            public void onError(String errorInfo) {
                iv_audio_play.setImageResource(R.mipmap.play);
                if (bean != null)
                    bean.setAudioStatus(4);
            }

            @Override
            public void onStop() {
                iv_audio_play.setImageResource(R.mipmap.play);
                if (bean != null)
                    bean.setAudioStatus(3);
            }

        });
    }

    public void init() {
        // Listeners, the spot line, padding and the 10-character name limit are reset first
        // because the same views are rebound for each item and would otherwise keep the previous
        // item's settings.
        iv_audio_play.setOnClickListener(null);
        llSpotLine.setVisibility(View.GONE);
        llItemText.setOnClickListener(null);
        // 13dp converted to pixels for the screen density. Right padding is 0 in both padding
        // calls.
        int dp13 = DisplayUtils.dp2px(context, 13.0F);
        llItemText.setPadding(dp13, dp13, 0, dp13);
        tvItemName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        if (mapItem.getIndex() == 1) {
            bean = mapItem.getSellerInfo();
            ll_score.setVisibility(View.VISIBLE);
            tv_distance_right.setVisibility(View.VISIBLE);
            iv_audio_play.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.VISIBLE);
            // Types 4 and 6 get the audio button in place of the score. Type 4 shortens the name
            // limit to 7 characters, and type 6 shows the spot line and sets the top and bottom
            // padding to 0.
            if (bean.getType() == 4 || bean.getType() == 6) {
                if (bean.getType() == 4) {
                    tvItemName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    llSpotLine.setVisibility(View.GONE);
                } else {
                    llSpotLine.setVisibility(View.VISIBLE);
                    llItemText.setPadding(dp13, 0, 0, 0);
                }
                iv_audio_play.setVisibility(View.VISIBLE);
                ll_score.setVisibility(View.GONE);
                iv_audio_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The owner is notified before this holder toggles its own playback.
                        if (inHolderAudioClickUpdateAdapterListener != null) {
                            inHolderAudioClickUpdateAdapterListener.inHolderAudioClickUpdateAdapter();
                        }
                        playAudio();
                    }
                });
            } else {
                iv_audio_play.setVisibility(View.GONE);
                ll_score.setVisibility(View.VISIBLE);

            }
            // Runs after the type branch, so for every type an empty commentary hides the button
            // and a non-empty one shows it, whatever visibility was chosen above.
            if (TextUtils.isEmpty(bean.getSpotCommentary())) {
                iv_audio_play.setVisibility(View.GONE);
            } else {
                iv_audio_play.setVisibility(View.VISIBLE);
            }
            tv_score.setText(bean.getReviewScore() + "分");
            tvItemName.setText(bean.getCaption());
            tvItemContent.setText(bean.getAddress());
            Glide.with(context).load(bean.getSellerImg()).into(iv_image);
            // Distances above 1000 are shown in whole kilometres by integer division, so 2500
            // shows "2公里". A distance of 1000 or below stays in metres, for example "1000m".
            if (mapItem.getDistance() > 1000) {
                int s = mapItem.getDistance() / 1000;
                tv_distance_right.setText(s + "公里");
            } else {
                tv_distance_right.setText(mapItem.getDistance() + "m");
            }

            llItemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = null;
                    // A URL is built only for types 1 to 3 and for negative types. Type 2 joins
                    // the query with & and the others with ?, so type 1 with url u and id 5 gives
                    // u?id=5&longitude=…&latitude=… from the current location.
                    if (bean.getType() <= 3 && bean.getType() != 0) {
                        url = bean.getUrl() +
                                (bean.getType() == 2 ? "&" : "?") +
                                "id=" +
                                bean.getId() +
                                "&longitude=" +
                                LocationUtils.getInstance().getLon() +
                                "&latitude=" +
                                LocationUtils.getInstance().getLat();
                    }
                    // 专题、活动（type 4 和 6）不跳转
                    if (!TextUtils.isEmpty(url)) {
                        NewWebActivity.openMe(context, url);
                    }
                }
            });
        } else if (mapItem.getIndex() == 2) {
            // The site branch hides image, score and audio and sets neither bean nor a row click,
            // so the row click cleared at the start of init stays cleared.
            ll_score.setVisibility(View.GONE);
            iv_audio_play.setVisibility(View.GONE);
            iv_image.setVisibility(View.GONE);
            siteInfo = mapItem.getSiteInfo();
            tvItemName.setText(siteInfo.getName());
            if (mapItem.getDistance() > 1000) {
                int s = mapItem.getDistance() / 1000;
                tv_distance_right.setText(s + "公里");
            } else {
                tv_distance_right.setText(mapItem.getDistance() + "m");
            }
            tvItemContent.setText(siteInfo.getAddress());
        }
        // Set for every index: tapping go plans the route to the item's position and then stops
        // any audio this holder is playing.
        ll_item_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBaiduNavi(mapItem.getPosition().longitude, mapItem.getPosition().latitude);
                if (onlineAudioPlay != null)
                    onlineAudioPlay.stop();
            }
        });
    }

    private void startBaiduNavi(double endLon, double endLat) {
        // Nothing happens when the permission check fails. Both route nodes use BD09LL
        // coordinates, starting at the current located position and ending at the passed longitude
        // and latitude.
        if (BaiduNaviUtils.getInstance().checkPermissions(context)) {
            BDLocation latlng = LocationUtils.getInstance().getLatlng();
            BNRoutePlanNode sNode = new BNRoutePlanNode(latlng.getLongitude(), latlng.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(endLon, endLat, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }
    }

    /**
     * Stops this holder's player; call it when the holder is discarded so the audio does not keep
     * playing.
     */
    public void onDestory() {
        if (onlineAudioPlay != null)
            onlineAudioPlay.stop();
    }

    public void playAudio() {
        // Needs a bound bean. With no commentary URL it shows a failure toast and leaves the
        // player alone.
        if (onlineAudioPlay == null || StringUtils.TextIsEmpty(bean.getSpotCommentary())) {
            ToastUtils.showToast(context, "播放失败");
            return;
        }
        // Any status other than the four handled below leaves the player, the icon and the bean
        // unchanged.
        int playStatus = onlineAudioPlay.getPlayStatus();
        // 2：未播放，开始播放
        if (playStatus == 2) {
            Log.e(Constans.LogTag, "音频地址" + bean.getSpotCommentary());
            // start reports failure through its boolean. On failure the icon stays on play and the
            // bean records 4, the same value onError sets.
            if (onlineAudioPlay.start(bean.getSpotCommentary())) {
                iv_audio_play.setImageResource(R.mipmap.stop);
                bean.setAudioStatus(1);
            } else {
                iv_audio_play.setImageResource(R.mipmap.play);
                ToastUtils.showToast(context, "播放失败");
                bean.setAudioStatus(4);
            }
        // 3：播放中，暂停
        } else if (playStatus == 3) {
            onlineAudioPlay.pause();
            iv_audio_play.setImageResource(R.mipmap.play);
            bean.setAudioStatus(2);
        // 1：已暂停，继续播放
        } else if (playStatus == 1) {
            onlineAudioPlay.play();
            iv_audio_play.setImageResource(R.mipmap.stop);
            bean.setAudioStatus(1);
        // 5：缓冲中
        } else if (playStatus == 5) {
            ToastUtils.showToast(context, "缓冲音频中！");
        }
    }

    public interface IInHolderAudioClickUpdateAdapterListener {
        void inHolderAudioClickUpdateAdapter();
    }

    public MapItem getMapItem() {
        return mapItem;
    }

    public void setMapItem(MapItem mapItem) {
        this.mapItem = mapItem;
    }


    public IInHolderAudioClickUpdateAdapterListener getInHolderAudioClickUpdateAdapterListener() {
        return inHolderAudioClickUpdateAdapterListener;
    }

    public void setInHolderAudioClickUpdateAdapterListener(IInHolderAudioClickUpdateAdapterListener inHolderAudioClickUpdateAdapterListener) {
        this.inHolderAudioClickUpdateAdapterListener = inHolderAudioClickUpdateAdapterListener;
    }
}
