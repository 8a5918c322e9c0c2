/*
 * Shows seller, goods and site results on a Baidu map as markers, keeps a bottom list adapter in
 * step with them, and moves the camera. showInfo rebuilds the item list from a SelectMapInfo,
 * sorts it, gives it to the adapter and adds one marker per item; each marker's extra Bundle holds
 * the item's list position. Two ticket-hall markers carry position -1. After loading, the camera
 * either jumps to a fixed center (one-shot isDefault flag) or FindPoint picks a point to center
 * on, and the map status listener calls FindPoint again whenever isNeed is still true after a
 * camera change. Marker clicks and list-row clicks share lastClickPosition to swap the old
 * highlighted icon back and highlight the new one.
 */
package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.garnevia.ptgapp.Bean.MapInfo;
import com.garnevia.ptgapp.Bean.MapItem;
import com.garnevia.ptgapp.Bean.SelectMapInfo;
import com.garnevia.ptgapp.Bean.SiteInfo;
import com.garnevia.ptgapp.MapBottomSearchAdapter;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.clusterUtil.BitmapCache;
import com.garnevia.ptgapp.clusterUtil.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

public class MarkerCluster implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, MapBottomSearchAdapter.onItemClickListener {

    /**
     * overlayList.get(i) is the marker for items.get(i); every click handler relies on the two
     * lists staying index-aligned.
     */
    private BaiduMap baiduMap;
    private Activity mActivity;
    private List<MapItem> items;
    private List<OverlayOptions> optionsList;
    private ClusterManager.OnClusterClickListener<MapItem> clusterClickListener;
    private ClusterManager.OnClusterItemClickListener<MapItem> clusterItemClickListener;
    private List<Marker> overlayList;
    /**
     * -1 means no item is highlighted; otherwise an index into both items and overlayList.
     */
    private int lastClickPosition = -1;
    private BitmapDescriptor defaultBitmap;
    private OnItemClickListener itemClickListener;
    private MapBottomSearchAdapter adapter;
    private Marker lastClickMarker;
    private Overlay adapterLastSelectOverlay;
    private int adapterLastSelectPosition;
    private iModifyTagUpdateBottomHolder updateHolder;
    /**
     * One-shot flag: showInfo consumes it and resets it to false.
     */
    private boolean isDefault = false;
    /**
     * While true, each finished camera change re-runs FindPoint.
     */
    private boolean isNeed = false;
    /**
     * Items FindPoint gathers; only the first one decides the center in endMethod.
     */
    private List<MapItem> ScreenBuoudItems;
    /**
     * Corners of the allowed area; FindPoint compares their diagonal distance with the visible
     * diagonal.
     */
    LatLng northeast = new LatLng(44.804546, 90.540554);
    LatLng southwest = new LatLng(43.055863, 84.739585);

    //夏季、冬季售票大厅的点
    LatLng ticketSummerLatLng = new LatLng(44.108449, 88.074918);
    LatLng ticketWinterLatLng = new LatLng(43.919445, 88.125856);

    LatLng ticketSummerLatLngtext = new LatLng(44.108349, 88.074918);
    LatLng ticketWinterLatLngtext = new LatLng(43.919345, 88.125856);

    /**
     * Registers itself as the adapter's click listener before hooking the map, so row clicks and
     * marker clicks are both routed here.
     */
    public MarkerCluster(BaiduMap map, Activity mActivity, OnItemClickListener itemClickListener, MapBottomSearchAdapter adapter, iModifyTagUpdateBottomHolder updateHolder) {
        this.baiduMap = map;
        this.mActivity = mActivity;
        this.itemClickListener = itemClickListener;
        this.adapter = adapter;
        this.updateHolder = updateHolder;
        adapter.setClickListener(this);
        init();
    }

    private void init() {
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        addMapStatusListener();
    }

    /**
     * Markers are rebuilt from scratch on every call; the ticket markers are kept apart from
     * overlayList and replaced in addTicketSellMarker.
     */
    public void showInfo(SelectMapInfo mapInfo) {
        //删除上次的图层
        if (overlayList != null) {
            for (Overlay temp : overlayList) {
                temp.remove();
            }
            overlayList.clear();
        }
        //清除上次下标的缓存
        adapter.setItemSelect(-1);
        // Sellers and goods are merged into one list and all tagged with index 1; sites follow
        // with index 2.
        List<MapInfo.Result> combinedList = new ArrayList<>(mapInfo.getResult());
        combinedList.addAll(mapInfo.getGoodsResult());
        //村相关
        List<SiteInfo> siteList = mapInfo.getPlaceResult();


        items = new ArrayList<>();
        optionsList = new ArrayList<>();
        overlayList = new ArrayList<>();
        ScreenBuoudItems = new ArrayList<>();


        for (MapInfo.Result participant : combinedList) {
            try {
                MapItem item = new MapItem();
                item.setIndex(1);
                item.setSellerInfo(participant);
                // An item whose coordinates do not parse is skipped; for sellers only
                // NumberFormatException is caught, for sites any exception.
                item.setLatLng(new LatLng(Double.valueOf(participant.getLatitude()), Double.valueOf(participant.getLongitude())));
                items.add(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        for (SiteInfo participant : siteList) {
            try {
                MapItem item = new MapItem();
                item.setIndex(2);
                item.setSiteInfo(participant);
                item.setLatLng(new LatLng(Double.valueOf(participant.getLatitude()), Double.valueOf(participant.getLongitude())));
                items.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //进行排序
        MapItemSortingUtils.Sorting(items, new LatLng(LocationUtils.getInstance().getLat(), LocationUtils.getInstance().getLon()));
        LogUtil.e("排序后的列表" + items.toString());
        //更新底部
        adapter.setData(items);

        //为了Marker点击循环查询，一次for循环就够了
        for (int i = 0; i < items.size(); i++) {
            MapItem item = items.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            if (item.getIndex() == 1) {
                bundle.putString("name", item.getSellerInfo().getCaption());
            } else if (item.getIndex() == 2) {
                bundle.putString("name", item.getSiteInfo().getName());
            }


            OverlayOptions options = new MarkerOptions()
                    .icon(item.getBitmapDescriptor())
                    .position(item.getPosition())
                    .extraInfo(bundle);

            optionsList.add(options);
        }

        //增加两个售票大厅的点
        addTicketSellMarker();


        // The first item after sorting is handed to the bottom holder.
        if (updateHolder!=null && !items.isEmpty()){
            updateHolder.updateHolder(items.get(0));
        }

        //添加覆盖物
        for (int i = 0; i < optionsList.size(); i++) {
            Marker marker = (Marker) baiduMap.addOverlay(optionsList.get(i));
            overlayList.add(marker);
        }

        BDLocation bdLocation = LocationUtils.getInstance().getLatlng();
        try {
            new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LatLng targetOld = baiduMap.getMapStatus().target;
        LogUtil.e("isDefault=" + isDefault);
        LogUtil.e("items的size=" + items.size());

        // With isDefault set, the camera goes straight to the fixed center at zoom 14.5 and
        // FindPoint is skipped.
        if (isDefault) {
            isDefault = false;
            LatLng center = new LatLng(43.007625, 89.24415511);
            LogUtil.e("targetOld=" + targetOld + ",center=" + center);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 14.5f));
        } else {
            FindPoint(items);
        }

    }

    /**
     * 增加夏季，冬季售票大厅的点
     */
    private void addTicketSellMarker() {

        // The shared BitmapCache.seller view is restyled and reused for both icons; each setText
        // must come before its fromView call, because fromView snapshots the view's current
        // content.
        BitmapCache.seller.markerName.setTextFillColor(Color.parseColor("#3a4c4c"));
        BitmapCache.seller.markerName.setTextSize(11);
        BitmapCache.seller.markerName.setTextStroke(false);
        Bundle bundle = new Bundle();
        // Index -1 makes onMarkerClick ignore both ticket markers; both options share this one
        // Bundle.
        bundle.putInt("index", -1);

        BitmapCache.seller.markerImage.setImageResource(R.mipmap.ticket);
        BitmapCache.seller.markerName.setText("夏季售票大厅");
        OverlayOptions summerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot()))
                .position(ticketSummerLatLng).extraInfo(bundle);

        BitmapCache.seller.markerImage.setImageResource(R.mipmap.ticket);
        BitmapCache.seller.markerName.setText("冬季售票大厅");
        OverlayOptions winterOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot()))
                .position(ticketWinterLatLng).extraInfo(bundle);
        // Removes the previous pair so repeated showInfo calls do not stack ticket markers.
        if (ticketMarkers != null) {// 上次的售票大厅点
            ticketMarkers[0].remove();
            ticketMarkers[1].remove();
        }
        ticketMarkers = new Overlay[]{baiduMap.addOverlay(summerOption), baiduMap.addOverlay(winterOption)};
    }

    private Overlay[] ticketMarkers;

    @Override
    public void onMapLoaded() {
        // Keeps the current center and only sets zoom 12.1 once the map has loaded.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(baiduMap.getMapStatus().target, 12.1f));
    }

    /*move to centre*/
    public static LatLng FindCenterForScreen(List<MapItem> items) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (items.size() == 0) {
            builder.include(new LatLng(43.007625, 89.24415511));
        } else {
            builder.include(items.get(0).getLatLng());
        }

        LatLngBounds bounds = builder.build();
        return bounds.getCenter();

    }

    /** Forgets the shown results: their items, markers, the bottom list's rows and the selected one. */
    public void Clear() {
        // Ticket markers are not in overlayList and stay on the map.
        if (overlayList != null) {
            for (Overlay temp : overlayList) {
                temp.remove();
            }
        }
        items = new ArrayList<>();
        optionsList = new ArrayList<>();
        overlayList = new ArrayList<>();
        ScreenBuoudItems = new ArrayList<>();
        lastClickPosition = -1;
        adapterLastSelectOverlay = null;
        adapter.setItemSelect(-1);
        adapter.setData(items);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean d) {
        isDefault = d;
    }

    /*查找出当前屏幕中满足条件的点*/
    public void FindPoint(List<MapItem> items) {
        isNeed = true;

        MapStatus bound = baiduMap.getMapStatus();

        //最大的范围，在这个范围内的点才进行查找判断：北东，南西
        LatLngBounds maxBound = new LatLngBounds.Builder()
                .include(new LatLng(44.804546, 90.540554))//北东
                .include(new LatLng(43.055863, 84.739585))//南西
                .build();

        // Outside the box, correct() jumps to the default center without animation before the
        // checks below.
        if (maxBound.contains(bound.target)) {
            LogUtil.e("最大范围包裹当前中心点");

        } else {
            //回到中心点
            correct();
            LogUtil.e("最大范围不包裹当前中心点");

        }

        //获取最大的地图长度的2个点经纬度
        LatLng maxNE = northeast;
        LatLng maxSW = southwest;

        //指定范围长度
        double maxLength = DistanceUtil.getDistance(maxNE, maxSW);


        //查看地图当前显示的右上角，左下角经纬度
        LatLngBounds nowBound = bound.bound;
        double nowBoundLength = DistanceUtil.getDistance(nowBound.northeast, nowBound.southwest);
        // When the visible diagonal is longer than the box diagonal, the view is centered at once.
        // Right after showInfo, ScreenBuoudItems is empty, so this lands on the default
        // coordinate.
        if (nowBoundLength > maxLength) {
            isNeed = false;
            endMethod();

            LogUtil.e("缩放等级大于最大范围了.");
        } else {
            LogUtil.e("屏幕当前bound的长度=" + nowBoundLength);

            int num = 0;
            int lastDistance = 0;
            // With no items there is nothing to gather: stop zooming and go to the default center.
            if (items.isEmpty()) {
                isNeed = false;
            }
            //按距离顺序查找，相邻点的距离差小于6公里即计入，满3个点就停止缩放；不足5个点时直接取第一个点
            for (int i = 0; i < items.size(); i++) {
                MapItem mapItem = items.get(i);
                int distance = mapItem.getDistance();
                // Gap between this item's distance and the previous one's; for i=0 the previous
                // value is 0, and that gap is never used.
                int temp = Math.abs(distance - lastDistance);
                lastDistance = distance;

                // With fewer than 5 items, only the first item is gathered and the search ends.
                if (items.size() < 5) {
                    ScreenBuoudItems.add(mapItem);
                    isNeed = false;
                    break;
                }
                if (i == 0) {
                    //跳过
                } else {
                    if (temp < 6000) {//6公里,三点连在一起
                        num++;
                        ScreenBuoudItems.add(mapItem);
                    }
                    if (num >= 3) {
                        //中止循环
                        isNeed = false;
                        break;
                    }

                    // Reaching the last item ends the search even with fewer than 3 close pairs.
                    if (i == items.size() - 1) {
                        isNeed = false;
                        break;
                    }
                }
            }
            if (!isNeed) {
                LogUtil.e("ScreenBuoudItems=" + ScreenBuoudItems.toString());
                //算出来的中心点
                endMethod();
            } else {
                //isNeed是true
                LogUtil.e("num的数量不够，继续缩放");
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        }

    }

    /*监听地图动态改变*/
    private void addMapStatusListener() {
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Fires after every camera change, including the ones FindPoint and endMethod
                // start themselves.
                LogUtil.e("地图状态改变结束回调isNeed=" + isNeed);
                if (isNeed) {
                    FindPoint(items);
                }
            }
        });
    }

    /*当前中心点不在最大范围内，回到默认中心点*/
    private void correct() {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(43.007625, 89.24415511));
        builder.zoom(14.5f);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /*结束缩放动作，移动到取出的点算出的中心点*/
    private void endMethod() {

//算出来的中心点
        LatLng center = FindCenterForScreen(ScreenBuoudItems);
        LogUtil.e("算出来的中心点=" + center.toString());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(center);
        builder.zoom(14.5f);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /*百度地图点击监听*/
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without extra info count as -1 and are ignored like the ticket halls.
        int index = marker.getExtraInfo() == null ? -1 : marker.getExtraInfo().getInt("index");
        //售票大厅和路线起终点点击无效
        if (index > -1) {
            // Puts the default icon back on the previously clicked marker before highlighting the
            // new one.
            if (lastClickPosition > -1 && lastClickPosition < items.size()) {
                MapItem oldItem = items.get(lastClickPosition);
                Marker oldMarker = overlayList.get(lastClickPosition);
                oldMarker.setIcon(oldItem.getBitmapDescriptor());
            }
            if (itemClickListener != null && items != null) {
                MapItem item = items.get(index);
                lastClickPosition = index;
                //更新底部
                adapter.setItemSelect(index);
                //更新点
                LogUtil.e("index=" + index);
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                String name = "";
                if (item.getIndex() == 1) {
                    name = bundle.getString("name");
                } else if (item.getIndex() == 2) {
                    name = bundle.getString("name");
                }
                LogUtil.e("点击后取出来的的marker=" + name);
                // Here the existing marker's icon is swapped in place; row clicks remove the
                // marker and add a new one instead.
                adapterLastSelectOverlay = overlayList.get(index);

                overlayList.get(index).setIcon(item.getBitmapDescriptorForClick());

                //更新地图状态
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(item.getLatLng()));
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item);
            }
        }

        // Returns true for every marker, including ignored ones.
        return true;
    }

    /*底部recyclerView点击监听*/
    @Override
    public void onItemClick(int position, int itemSelect) {
        //更新点
        if (lastClickPosition > -1 && lastClickPosition < items.size()) {
            Marker oldMarker = overlayList.get(lastClickPosition);
            oldMarker.remove();
            MapItem oldItem = items.get(lastClickPosition);
            Bundle bundle = new Bundle();
            bundle.putInt("index", lastClickPosition);
            OverlayOptions oldOptions = new MarkerOptions()
                    .icon(oldItem.getBitmapDescriptor())
                    .position(oldItem.getPosition())
                    .extraInfo(bundle);
            Marker marker = (Marker) baiduMap.addOverlay(oldOptions);
            overlayList.set(lastClickPosition, marker);
        }
        lastClickPosition = position;


        MapItem item = items.get(position);
        overlayList.get(position).remove();

        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        OverlayOptions options = new MarkerOptions()
                .icon(item.getBitmapDescriptorForClick())
                .position(item.getPosition())
                .extraInfo(bundle).zIndex(10);

        adapterLastSelectOverlay = baiduMap.addOverlay(options);
        overlayList.set(position, (Marker) adapterLastSelectOverlay);

        //更新地图状态
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(item.getLatLng()));
        //回调

        if (itemClickListener != null)
            itemClickListener.onItemClick(item);
    }

    @Override
    public void onItemAudioClick(int index) {
        MapItem item = items.get(index);
        if (itemClickListener != null)
            itemClickListener.onItemAudioClick(item);
    }

    public List<MapItem> getItems() {
        return items;
    }

    public void setItems(List<MapItem> items) {
        this.items = items;
    }

    //改回默认的marker图标
    public void allisDefault() {
        if (lastClickPosition > -1 && lastClickPosition < items.size()) {
            Marker oldMarker = overlayList.get(lastClickPosition);
            oldMarker.remove();
            MapItem oldItem = items.get(lastClickPosition);
            Bundle bundle = new Bundle();
            bundle.putInt("index", lastClickPosition);
            OverlayOptions options = new MarkerOptions()
                    .icon(oldItem.getBitmapDescriptor())
                    .position(oldItem.getPosition())
                    .extraInfo(bundle);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            overlayList.set(lastClickPosition, marker);
        }
        lastClickPosition = -1;
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    public void setLastClickPosition(int lastClickPosition) {
        this.lastClickPosition = lastClickPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(MapItem item);

        void onItemAudioClick(MapItem item);
    }

    public interface iModifyTagUpdateBottomHolder {
        void updateHolder(MapItem item);
    }
}
