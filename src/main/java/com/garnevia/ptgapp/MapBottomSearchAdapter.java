/*
 * Shows map search results as RecyclerView rows, and each row is either a seller or spot (item
 * index 1) or a site (item index 2). setData swaps in the list, writes the count into showText and
 * redraws. onBindViewHolder fills each row and wires three targets: the row text reports a click
 * and marks the row selected, the audio icon reports an audio click and marks the row, and the go
 * area starts Baidu route planning to the item. itemSelect is shared by binds and clicks, decides
 * which row is greyed, and every change to it redraws the whole list.
 */
package com.garnevia.ptgapp;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bumptech.glide.Glide;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Bean.MapInfo;
import com.garnevia.ptgapp.Bean.MapItem;
import com.garnevia.ptgapp.Bean.SiteInfo;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.tryappcore.utils.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 地图搜索出来的结果列表
 */
public class MapBottomSearchAdapter extends RecyclerView.Adapter {
    private DecimalFormat df = new DecimalFormat("#.00");
    private Activity activity;
    private onItemClickListener clickListener;
    private List<MapItem> items;
    private int clickPosition = -1;
    /**
     * Position of the highlighted row, or -1 when none is highlighted. Clicks and setItemSelect
     * update it, and onBindViewHolder compares each position against it.
     */
    private int itemSelect = -1;
    /**
     * Label outside the list that setData fills with the result count.
     */
    private TextView showText;

    public MapBottomSearchAdapter(Activity mActivity, TextView showText) {
        activity = mActivity;
        this.showText = showText;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_map_bottom_search, null);
        return new MapBottomSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MapBottomSearchHolder searchHolder = (MapBottomSearchHolder) holder;
        // Resets the name limit to 10 characters on every bind because holders are recycled and
        // type 4 rows narrow it to 7. Without the reset, a reused row would keep the shorter
        // limit.
        searchHolder.tvItemName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        int px = DisplayUtils.dp2px(activity, 13);
        // Restores the full padding each time, since type 6 rows remove the top and bottom
        // padding.
        searchHolder.llItemText.setPadding(px, px, 0, px);

        final MapItem item = getItem(position);
        // This can only happen when the list holds a null entry, because a null list gives zero
        // rows. The holder then keeps whatever it showed when it was last bound.
        if (item == null) {
            LogUtil.e("item数据返回空");
            return;
        }
        // Drops the audio listener and hides the spot line left from a previous bind; only type 4
        // and 6 seller rows set them again.
        searchHolder.iv_audio_play.setOnClickListener(null);
        searchHolder.llSpotLine.setVisibility(View.GONE);
        // Index 1 rows read getSellerInfo and index 2 rows read getSiteInfo. With any other index,
        // the name, content and distance stay as last bound.
        if (item.getIndex() == 1) {
            //加载店铺信息数据
            MapInfo.Result bean = item.getSellerInfo();
            searchHolder.ll_score.setVisibility(View.VISIBLE);
            searchHolder.tv_distance_right.setVisibility(View.VISIBLE);
            searchHolder.iv_audio_play.setVisibility(View.VISIBLE);
            searchHolder.iv_image.setVisibility(View.VISIBLE);
            // Seller types 4 and 6 get the audio control and a row number instead of the score.
            // Type 4 caps the name at 7 characters, and type 6 shows the spot line with no
            // vertical padding. Every other seller type shows the score and hides audio.
            if (bean.getType() == 4 || bean.getType() == 6) {
                if (bean.getType() == 4) {
                    searchHolder.tvItemName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    searchHolder.llSpotLine.setVisibility(View.GONE);
                } else {
                    searchHolder.llItemText.setPadding(px, 0, 0, 0);
                    searchHolder.llSpotLine.setVisibility(View.VISIBLE);
                }
                // Row number is one-based, so position 0 shows "1".
                searchHolder.tvLineIndex.setText("" + (position + 1));
                searchHolder.iv_audio_play.setVisibility(View.VISIBLE);
                searchHolder.ll_score.setVisibility(View.GONE);
                // The audio icon is only offered when the spot has commentary text.
                if (TextUtils.isEmpty(bean.getSpotCommentary())) {
                    searchHolder.iv_audio_play.setVisibility(View.GONE);
                } else {
                    searchHolder.iv_audio_play.setVisibility(View.VISIBLE);
                }
                // An audio status of 1 shows the stop image, and any other value shows the play
                // image.
                if (bean.getAudioStatus() == 1) {
                    searchHolder.iv_audio_play.setImageResource(R.mipmap.stop);
                } else {
                    searchHolder.iv_audio_play.setImageResource(R.mipmap.play);
                }
                searchHolder.iv_audio_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no listener is set, the click does nothing and the selection stays.
                        // The listener runs before itemSelect changes, so getItemSelect inside the
                        // callback still returns the old row.
                        if (clickListener != null) {
                            clickListener.onItemAudioClick(position);
                            itemSelect = position;
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                searchHolder.iv_audio_play.setVisibility(View.GONE);
                searchHolder.ll_score.setVisibility(View.VISIBLE);
            }
            // The score text is set even for types 4 and 6, where its container is hidden.
            searchHolder.tv_score.setText(bean.getReviewScore() + "分");
            searchHolder.tvItemName.setText(bean.getCaption());
            searchHolder.tvItemContent.setText(bean.getAddress());
            // Above 1000 the distance is shown in whole kilometres, truncated by integer division:
            // 2600 gives "2公里" and 1999 gives "1公里". Exactly 1000 still shows "1000m".
            if (item.getDistance() > 1000) {
                int gongli = item.getDistance() / 1000;
                searchHolder.tv_distance_right.setText(gongli + "公里");
            } else {
                searchHolder.tv_distance_right.setText(item.getDistance() + "m");
            }
            // Loads the seller image asynchronously into the reused ImageView.
            Glide.with(activity).load(bean.getSellerImg()).into(searchHolder.iv_image);
        } else if (item.getIndex() == 2) {
            // Site rows hide the score, audio and image, and show only the name, address and
            // distance.
            searchHolder.ll_score.setVisibility(View.GONE);
            searchHolder.iv_audio_play.setVisibility(View.GONE);
            searchHolder.iv_image.setVisibility(View.GONE);
            SiteInfo siteInfo = item.getSiteInfo();
            searchHolder.tvItemName.setText(siteInfo.getName());
            // Same distance rule as seller rows: 1500 shows "1公里", while 800 shows "800m".
            if (item.getDistance() > 1000) {
                int gongli = item.getDistance() / 1000;
                searchHolder.tv_distance_right.setText(gongli + "公里");
            } else {
                searchHolder.tv_distance_right.setText(item.getDistance() + "m");
            }
            searchHolder.tvItemContent.setText(siteInfo.getAddress());
        }
        // Both colours are set on every bind so that a recycled holder does not keep a grey
        // background from another position.
        if (position == itemSelect) {
            searchHolder.llItemText.setBackgroundColor(Color.parseColor("#f3f3f3"));
        } else {
            searchHolder.llItemText.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        searchHolder.llItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the clicked position together with the previous selection, which is
                    // -1 if nothing was selected, before making the clicked row the selection.
                    clickListener.onItemClick(position, itemSelect);
                    itemSelect = position;
                    notifyDataSetChanged();
                }
            }
        });

        searchHolder.ll_item_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's map position becomes the route's end point; longitude goes first, to
                // match startBaiduNavi's parameter order.
                startBaiduNavi(item.getPosition().longitude, item.getPosition().latitude);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens before setData is given a list.
        return items != null ? items.size() : 0;
    }


    private MapItem getItem(int position) {
        // Only called with positions below getItemCount, so the lookup stays in range.
        return items != null ? items.get(position) : null;
    }

    /**
     * item数据
     *
     * @param items
     */
    public void setData(List<MapItem> items) {
        // The list is kept by reference, and the count text follows its size: five items show
        // "5个". Passing null clears the rows but leaves the old count text.
        this.items = items;
        if (null != items) {
            showText.setText(items.size() + "个");
        }
        notifyDataSetChanged();
    }

    public onItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 点击事件
     *
     * @param clickListener
     */
    public void setClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 跳转百度导航
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    private void startBaiduNavi(double longitude, double latitude) {
        // When BaiduNaviUtils reports that permissions are not granted, the method returns without
        // planning a route.
        boolean result = BaiduNaviUtils.getInstance().checkPermissions(activity);
        if (!result) {
            return;
        }
        // The start point is the location held by LocationUtils. Both nodes are declared as
        // BD09LL, so the item coordinates must already be in that system.
        BDLocation location = LocationUtils.getInstance().getLatlng();
        // 构建 导航起点参数类 BNRoutePlanNode 对象，坐标类型为 BD09LL 百度经纬度坐标
        BNRoutePlanNode sNode = new BNRoutePlanNode(location.getLongitude(),
                location.getLatitude(), "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);

        // 构建 导航终点参数类 BNRoutePlanNode 对象，坐标类型为 BD09LL 百度经纬度坐标

        BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude,
                "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
        BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
    }


    /**
     * Non-private fields let the view injector assign them. They are filled in the constructor, so
     * every holder is fully bound before onBindViewHolder uses it.
     */
    public class MapBottomSearchHolder extends RecyclerView.ViewHolder {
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
        @InjectView(R.id.tv_line_index)
        TextView tvLineIndex;

        MapBottomSearchHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void onDestory() {

    }

    public int getItemSelect() {
        return itemSelect;
    }

    /**
     * Moves the highlight from outside the list and redraws it; -1 removes the highlight.
     */
    public void setItemSelect(int itemSelect) {
        this.itemSelect = itemSelect;
        notifyDataSetChanged();
    }


    /**
     * onItemClick receives the clicked position and the previously selected one, and
     * onItemAudioClick receives the row whose audio icon was tapped.
     */
    public interface onItemClickListener {
        void onItemClick(int position, int prePosition);

        void onItemAudioClick(int position);
    }
}
