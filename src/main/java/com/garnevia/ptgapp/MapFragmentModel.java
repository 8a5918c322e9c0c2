/*
 * Drives a map screen on the Baidu map SDK: it wires the bound layout, shows the user's position,
 * fetches category or keyword results into a marker cluster and a slide-up bottom panel, plays
 * spot narration, draws routes, and records a voice message that is uploaded and then posted to
 * the server. The host must call the lifecycle methods in order: onStart runs init, which builds
 * the views, audio players, bottom panel and cluster; onResume adds the tile layer and map tap
 * listener; onPause and onDestroy stop playback, and onDestroy also stores the selection cache.
 * Touch handlers, Rx callbacks delivered on the main thread and view animations share mutable
 * fields such as isBottomShow, itemClick, mapBottomSearchHolder, mp3Recorder and AudioFilePath, so
 * the order in which they run decides what the screen shows.
 */
package com.garnevia.ptgapp;

import android.Manifest;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Tile;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.TileProvider;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.czt.mp3recorder.MP3Recorder;
import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Bean.MapBottomSearchHolder;
import com.garnevia.ptgapp.Bean.MapInfo;
import com.garnevia.ptgapp.Bean.MapItem;
import com.garnevia.ptgapp.Bean.MapRoute;
import com.garnevia.ptgapp.Bean.MapSerachInfo;
import com.garnevia.ptgapp.Bean.Message;
import com.garnevia.ptgapp.Bean.PushDiDiMsgResult;
import com.garnevia.ptgapp.Bean.SelectMapInfo;
import com.garnevia.ptgapp.Bean.SiteInfo;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.Didi.DidiTagModel;
import com.garnevia.ptgapp.Didi.InputPhoneActivity;
import com.garnevia.ptgapp.Didi.SendTextDialogActivity;
import com.garnevia.ptgapp.Didi.WaitForMsgActivity;
import com.garnevia.ptgapp.Push.PushService;
import com.garnevia.ptgapp.Utils.AudioPlayUtils;
import com.garnevia.ptgapp.Utils.ClickUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.CustomToast;
import com.garnevia.ptgapp.Utils.FindNameForMap;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.MapShowSelect;
import com.garnevia.ptgapp.Utils.MarkerCluster;
import com.garnevia.ptgapp.Utils.MoreSelectUtil;
import com.garnevia.ptgapp.Utils.OnlineAudioPlay;
import com.garnevia.ptgapp.Utils.RoutePlanSearchUtil;
import com.garnevia.ptgapp.Utils.SensorEventHelper;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.ShowRouteView;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.Utils.TimeMethod;
import com.garnevia.ptgapp.Utils.TimerUtils;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.View.DialogClick;
import com.garnevia.ptgapp.View.DialogUtil;
import com.garnevia.ptgapp.View.DialogUtilModel;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.clusterUtil.BitmapCache;
import com.garnevia.ptgapp.databinding.FragmentMapModelBinding;
import com.garnevia.ptgapp.databinding.MapSelectView01Binding;
import com.garnevia.ptgapp.databinding.MapSelectViewAllBinding;
import com.garnevia.ptgapp.databinding.PopBinding;
import com.garnevia.ptgapp.databinding.ViewMapItemBinding;
import com.garnevia.ptgapp.databinding.ViewMapItemStoreBinding;
import com.garnevia.ptgapp.databinding.ViewMarkerBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for its own views and as the callback target for MarkerCluster (item
 * taps, holder updates) and MapBottomSearchHolder (audio taps that must refresh the list adapter).
 */
public class MapFragmentModel extends DefaultBaseModel implements View.OnClickListener, MarkerCluster.OnItemClickListener, MarkerCluster.iModifyTagUpdateBottomHolder, MapBottomSearchHolder.IInHolderAudioClickUpdateAdapterListener {
    /**
     * Display level range reported by the tile provider in AddTileOverlay; the map's own zoom
     * limits are maxZoom and minZoom below.
     */
    private static final int MAX_LEVEL = 21;
    private static final int MIN_LEVEL = 3;
    private MapView myMapView;
    private BaiduMap mBaiduMap;
    /**
     * Passed to setMaxAndMinZoomLevel in MapConfig; they bound user zoom, not the tile layer.
     */
    private float maxZoom = 23;
    private float minZoom = 3;
    /**
     * Fixed target that UpdateMapCenter and SpotNavigationClose move the camera back to;
     * MapShowMyLocation(float) uses the same coordinates written out literally.
     */
    private LatLng center = new LatLng(43.007625, 89.24415511);
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private Button btnAllCommit;
    private PopBinding audio;
    private LocationUtils utils;
    private ViewMapItemBinding viewMapItemBinding;
    private ViewMapItemBinding spotBinding;
    private MapShowSelect select;
    /**
     * isBottomShow is the requested panel state and changes as soon as showBottom is called;
     * isBottomShowLast only changes when an animation ends; isSingleItem means the panel shows one
     * item card instead of the result list.
     */
    private boolean isBottomShow, isBottomShowLast, isSingleItem;
    /**
     * Snapshot of the filter selection, taken when the filter window opens or is committed, and
     * replayed when the window is closed with iv_map_select_close.
     */
    private List<String> lastSelect;
    private Map<Integer, Boolean> lastStatus;
    private LatLng mLatlng;

    /**
     * allVolume and index are the summed recorder volume and the number of timer ticks sampled;
     * UpdateTime uses them to detect a silent recording and ClearVolume resets both.
     */
    private int allVolume;
    private int index;

    private View llMapBottomSearch;
    private View itemClick;
    private LinearLayout ll_map_bottom_search;
    private TextView tv_search_title;
    private TextView tv_count;
    private RecyclerView rv_search_result;
    private LinearLayout lin_all;
    private MapBottomSearchAdapter mapBottomSearchAdapter;
    private MapBottomSearchHolder mapBottomSearchHolder;
    private MoreSelectUtil moreSelectUtil;
    /**
     * Narration URL of the spot in the open info window; it is only assigned next to
     * viewMapItemBinding in ShowSpotViewOnMap, so a non-empty value means that binding is set.
     */
    private String spotUrl;
    private BluetoothAdapter bluetoothadapter;
    private BluetoothManager bluetoothmanger;
    /**
     * Timestamp from the last successful post reply; prepareAudioParams sends it back once when
     * the IsAddTimestamp preference is true.
     */
    private String timestamp;

    /**
     * Panel geometry computed in initBottomMeasure: showHeightVisiable is the panel's y when open,
     * showHeightGone its y when collapsed to the title strip.
     */
    private float mBottomHeight;
    private int mWindowWidth;
    private int mWindowHeight;
    private int titleHeight;
    private int navigationBarHeight;
    private float showHeightVisiable;
    private int showHeightGone;
    private Activity mActivity;
    private FragmentMapModelBinding binding;
    /**
     * On the keyboard's search action with non-empty trimmed text it resets the filter view,
     * closes the info window, starts the keyword search and shows a zero count until results
     * arrive; returning true consumes the action, while false lets any other action take the
     * default path.
     */
    private TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = v.getText().toString().trim();
                if (!StringUtils.TextIsEmpty(text)) {
                    moreSelectUtil.LastSelectView(new ArrayList<String>());
                    dismissInfoWindow();
                    SerachInfo(text);
                    tv_search_title.setText("共有相关结果");
                    tv_count.setText("0个");
                    mapBottomSearchAdapter.setData(null);
                    return true;
                }
            }
            return false;
        }
    };
    private TextView keyword;
    private ImageView didiSay;
    private LinearLayout llDidiSendText;
    private LinearLayout didiAudio;
    private LinearLayout ll_all;
    private LinearLayout ll_part;
    private DialogUtil dialog;

    private RadioButton rbClassify01;
    private ShowRouteView routeView;
    private LinearLayout rgSecondMenu;
    private RadioButton rbClassify02;
    private RadioButton rbClassify03;
    private RadioButton rbClassify04;
    private RadioButton rbClassify05;
    private Overlay drawLine;
    private List<RadioButton> tvs;
    private boolean mFirstFix = false;
    private ArrayList<Marker> markers = new ArrayList<>();
    private Marker NavigationWindow;
    RoutePlanSearchUtil plan;
    TileProvider tileProvider;
    Tile offlineTile;
    TileOverlay tileOverlay;
    private final String tileUrl = "http://tiles.example/tiles/{z}/tile{x}_{y}.png";
    private Map<Integer, Boolean> tvStates;
    /**
     * Supplies the feature parameter in prepareAudioParams, so setDidiTag must run before a voice
     * message is sent.
     */
    private DidiTagModel mDidiTagModel;
    private ArrayList<MapInfo.Result> resultList;
    private MapSerachInfo mapInfo;
    private List<String> list = new ArrayList<>();


    /**
     * MapModel becomes 3 when a keyword reply arrives and 4 once any result set is handed to
     * setMapData.
     */
    private float MapZoom;
    private int MapModel;
    /**
     * Created in prepareCluster; every search callback calls into it, so no search may complete
     * before onStart has run.
     */
    MarkerCluster cluster;
    /**
     * Rebuilt by getSelectStr into the comma-separated type list sent to the server.
     */
    private StringBuffer selectBuffer = new StringBuffer();
    private StringBuffer ceSelectBuffer = new StringBuffer();
    private ArrayList<SiteInfo> filterSite;
    private List<SiteInfo> allSiteInfo;
    private SelectMapInfo moreSelectInfo;
    /**
     * Sent as the part parameter of a voice message; CanShowDiDi sets it to foods, hotel or empty.
     */
    private String DiDiParamsForServer = "";//默认为空
    /**
     * Default banquet type.
     */
    private String selectYanType = "春饼宴";

    /**
     * Sixty-second fallback that stops and sends a recording; Mp3Start creates a new pair on each
     * start and Mp3Stop cancels it.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Only stores references and opens the cache; no view or map is touched until onStart.
     */
    public MapFragmentModel(Activity activity, FragmentMapModelBinding binding) {
        this.mActivity = activity;
        this.binding = binding;
        helper = ACache.get(mActivity);
    }

    /**
     * Must be set before SendAudio reaches prepareAudioParams, which reads its data.
     */
    public void setDidiTag(DidiTagModel didiTagModel) {
        mDidiTagModel = didiTagModel;
    }

    /**
     * Each call runs the full init again, so listeners, the sensor helper, the cluster and the
     * Bluetooth request are set up anew every time.
     */
    public void onStart() {
        init();

    }

    /**
     * The map must be fetched before MapConfig and initView, and mInflater assigned before
     * initView, because initView ends in prepareCluster, which passes mBaiduMap and inflates with
     * mInflater.
     */
    private void init() {
        binding.MapLocation.setOnClickListener(this);
        binding.titleBar.getRoot().findViewById(R.id.titlebar_iv_right).setOnClickListener(this);
        myMapView = binding.mMap;
        mBaiduMap = myMapView.getMap();
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        /*讲解 声音*/
        binding.audioStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlineAudioPlay != null && !StringUtils.TextIsEmpty(spotUrl)) {
                    int status = onlineAudioPlay.getPlayStatus();
                    // Status 2 starts the URL; a false result hides the button and reports
                    // failure, a true one switches the window label to 暂停 and the button to its
                    // stop icon.
                    if (status == 2) {
                        Log.e(Constans.LogTag, "音频地址" + spotUrl);
                        boolean result = onlineAudioPlay.start(spotUrl);
                        if (!result) {
                            audioStatusGone();
                            ToastUtils.showToast(mActivity, "播放失败");
                        } else {
                            SpotAduioPause(viewMapItemBinding);
                            audioStatusStop();
                        }
                    } else if (status == 3) {
                        SpotAudioPlay(viewMapItemBinding);
                        onlineAudioPlay.pause();
                        audioStatusPlay();
                    } else if (status == 1) {
                        SpotAduioPause(viewMapItemBinding);
                        onlineAudioPlay.play();
                        audioStatusStop();
                    } else if (status == 5) {
                        ToastUtils.showToast(mActivity, "缓冲音频中！");
                    }
                }else {
                    ToastUtils.showToast(mActivity,"播放失败");
                    audioStatusGone();
                }
            }
        });
        // Location display is switched on before GetLocation feeds it data.
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom limits are applied before any camera move.
        MapConfig();
        // Needed by prepareCluster, which initView reaches at its end.
        mInflater = LayoutInflater.from(mActivity);
        initView();
        // Runs after initView so the location config set there is in place before the first data
        // is pushed.
        GetLocation();
        openBlueTooth();

    }

    /**
     * On Android M and later without coarse location permission it only requests it with code 55
     * and does nothing further in this call; otherwise it reads the adapter and either asks the
     * user to enable Bluetooth with request code 9 or, if enabled, starts discovery.
     */
    private void openBlueTooth(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&& ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},55);
        }else {
            // Reached below M or when permission is already held.
            bluetoothmanger= (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothadapter=bluetoothmanger.getAdapter();
            // A null adapter means the device has no Bluetooth; only a log line follows.
            if(bluetoothadapter!=null){
                if (!bluetoothadapter.isEnabled()) {
                    //未打开蓝牙
                    Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mActivity.startActivityForResult(intent, 9);
                }else {
                    bluetoothadapter.startDiscovery();
                }
            }else {
                LogUtil.d("设备不支持蓝牙");
            }

        }
    }

    /**
     * maxZoom 23 and minZoom 3 cap how far the user can zoom.
     */
    private void MapConfig() {
        mBaiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
    }


    /**
     * Stores the default display size in mWindowWidth and mWindowHeight; initBottomMeasure depends
     * on mWindowHeight being set here first.
     */
    private int measureWindow() {
        /**
         * 测量屏幕的宽度和高度
         */
        WindowManager wm = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowWidth = wm.getDefaultDisplay().getWidth();
        mWindowHeight = wm.getDefaultDisplay().getHeight();
        LogUtil.e("屏幕高度:" + mWindowHeight);
        LogUtil.e("屏幕宽度:" + mWindowWidth);
        return mWindowHeight;
    }


    private LayoutInflater mInflater;

    /**
     * Binds views and listeners, builds the filter set and audio players, then measures and builds
     * the bottom panel and finally the cluster; prepareCluster must come after initBottomSearch
     * because it receives mapBottomSearchAdapter, which would still be null before it.
     */
    private void initView() {
        // The root view drops touches that arrive while another window covers it.
        binding.rootFragment.setFilterTouchesWhenObscured(true);
        ll_all = binding.llAll;
        ll_part = binding.llPart;
        keyword = binding.mapTitleBar.tvSearchKeyword;
        didiSay = binding.didiSay;
        didiSay.setOnClickListener(this);

        // The Touch listener turns press and release into start and stop of recording; it returns
        // false on normal events so the click listener set above still receives them.
        didiSay.setOnTouchListener(new Touch());

        llDidiSendText = binding.llDidiSendText;
        binding.UpText.setOnClickListener(this);

        didiAudio = binding.didiAudio;
        audio = binding.audio;
        MapSelectView01Binding item = binding.mapSelectView01;
        MapSelectViewAllBinding all = binding.mapSelectViewAll;
        rgSecondMenu = item.rgSecondMenu;
        rbClassify01 = item.rbClassify01;
        rbClassify02 = item.rbClassify02;
        rbClassify03 = item.rbClassify03;
        rbClassify04 = item.rbClassify04;
        rbClassify05 = item.rbClassify05;
        btnAllCommit = all.btnAllCommit;
        btnAllCommit.setOnClickListener(this);
        binding.mapTitleBar.tvSearchKeyword.setOnEditorActionListener(listener);
        binding.mapTitleBar.tvSearchKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBottomShow = false;
                showBottom(isBottomShow, false);//点击搜索框  隐藏下拉列表
            }
        });
        // Reserves 200 px at the bottom of the map view.
        mBaiduMap.setViewPadding(0, 0, 0, 200);
        binding.MapRoute.setOnClickListener(this);
        binding.NavigaionClose.setOnClickListener(this);
        binding.GiveMeWC.setOnClickListener(this);
        binding.GiveMeSpot.setOnClickListener(this);
        binding.GiveMeStation.setOnClickListener(this);
        binding.GiveMeParking.setOnClickListener(this);
        audio.AudioWindow.setOnClickListener(this);


        // Registered here and unregistered in onDestroy and SpotNavigationClose.
        SensorHelper = new SensorEventHelper(mActivity);//方向传感器
        SensorHelper.registerSensorListener();

        // Every selectable filter button, from the second menu, the quick buttons and the full
        // filter window, is handed to MoreSelectUtil, whose selection is read back as button texts
        // by getSelectList.
        List<RadioButton> allViews = new ArrayList<>();
        allViews.add(item.rbClassify01);
        allViews.add(item.rbClassify02);
        allViews.add(item.rbClassify03);
        allViews.add(item.rbClassify04);
        allViews.add(item.rbClassify05);
        allViews.add(item.rbYan01);
        allViews.add(item.rbYan02);
        allViews.add(item.rbYan03);
        allViews.add(item.rbYan04);
        allViews.add(item.rbYan05);
        allViews.add(item.rbYan06);
        allViews.add(item.rbYan07);
        allViews.add(item.rbYan08);
        allViews.add(binding.GiveMeWC);
        allViews.add(binding.GiveMeSpot);
        allViews.add(binding.GiveMeStation);
        allViews.add(binding.GiveMeParking);
        allViews.add(all.rbAllNear01);
        allViews.add(all.rbAllNear02);
        allViews.add(all.rbAllNear03);
        allViews.add(all.rbAllNear04);
        allViews.add(all.rbAllNear05);
        allViews.add(all.rbAllNear06);
        allViews.add(all.rbAllNear07);
        allViews.add(all.rbAllSpecail01);
        allViews.add(all.rbAllSpecail02);
        allViews.add(all.rbAllSpecail03);
        allViews.add(all.rbAllSpecail04);
        allViews.add(all.rbAllSpecail05);
        allViews.add(all.rbAllSpecail06);


        moreSelectUtil = new MoreSelectUtil(allViews);
        // Playback error restores the window label, hides the status button, stops the player and
        // reports failure; a normal stop restores the label and hides the button.
        onlineAudioPlay.setListener(new OnlineAudioPlay.PlayListener() {
            @Override
            public void onError(String errorMsg) {
                if (viewMapItemBinding != null) {
                    SpotAudioPlay(viewMapItemBinding);
                    audioStatusGone();
                }
                onlineAudioPlay.stop();
                ToastUtils.showToast(mActivity, "播放失败");
            }

            @Override
            public void onStop() {
                if (viewMapItemBinding != null) {
                    SpotAudioPlay(viewMapItemBinding);
                }
                audioStatusGone();
            }
        });
        // Plays back the user's own recording; on completion it stops and restores the play icon
        // so the next tap starts again.
        playUtils = new AudioPlayUtils(new AudioPlayUtils.IComplete() {
            @Override
            public void OnCompletion() {
                playUtils.PlayStop();
                audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
            }
        });
        // Measuring must come first: initBottomSearch calls showBottom, which animates to
        // showHeightGone and uses ll_map_bottom_search set during measuring.
        initBottomMeasure();
        initBottomSearch();
        prepareCluster();
    }

    /**
     * Layout-bound handler for the filter and back buttons; the ClickControl result is not used
     * here, so repeat taps are not blocked.
     */
    public void handleEvent(View v) {
        ClickUtils.ClickControl(v);
        switch (v.getId()) {
            // Snapshots the current selection before the filter window opens, so it can be
            // restored if the user closes without committing.
            case R.id.iv_map_select:
                lastSelect = new ArrayList<>();
                lastSelect.addAll(moreSelectUtil.getSelectList());
                Log.e(Constans.LogTag, "打开全选窗口前" + lastSelect);
                LogUtil.d("打开全选窗口前" + lastSelect);
                showWindow(ll_all);
                isBottomShow = false;
                showBottom(isBottomShow, false);//点击筛选按钮  隐藏下拉列表
                break;
            // Closes the window and restores the snapshot, replaying CanShowDiDi for each entry so
            // the last one decides; for lastSelect ["美食","景点"] the voice button ends hidden with
            // an empty part parameter. lastSelect must already be set by an earlier open or
            // commit.
            case R.id.iv_map_select_close:
                    /*打开部分选择方式*/
                isBottomShow = false;
                showBottom(isBottomShow, false);//点击筛选按钮  隐藏下拉列表
                showWindow(ll_all);
                Log.e(Constans.LogTag, "打开全选窗口后" + lastSelect);
                LogUtil.d("打开全选窗口后" + lastSelect);
                for (String temp : lastSelect) {
                    CanShowDiDi(temp);
                }
                moreSelectUtil.LastSelectView(lastSelect);
                break;
            // Tells AppManager to return to main with 6 before finishing the activity.
            case R.id.Map_Back:
                AppManager.getAppManager().ReturnForMain(6);
                mActivity.finish();
                break;
        }
    }

    /**
     * A filter button tap: clears the search text, hides the single item card and releases its
     * holder, then either searches at once (second-menu and default buttons) or only toggles the
     * choice (full filter window buttons, which wait for btn_all_commit).
     */
    public void MoreSelectClick(View v) {
        binding.mapTitleBar.tvSearchKeyword.setText("");
        RadioButton view = (RadioButton) v;
        String text = view.getText().toString().trim();
        // itemClick is looked up here because this path can run before showBottom has ever
        // assigned it.
        itemClick = binding.llMapBottomSearch.findViewById(R.id.itemClick);
        itemClick.setVisibility(View.GONE);
        if (mapBottomSearchHolder != null) {
            mapBottomSearchHolder.onDestory();
        }
        // rb_classify01 and default behave the same: collapse the panel, update the voice button
        // for this text, toggle it and search with the whole current selection.
        switch (view.getId()) {
            case R.id.rb_classify01:
                    /*是否显示滴滴语音框*/
                isBottomShow = false;
                showBottom(isBottomShow, false);//点击筛选按钮  隐藏下拉列表
                CanShowDiDi(text);
                moreSelectUtil.OnClick(text);
                getSelectStr(moreSelectUtil.getSelectList());
                break;
            // Full-window options only change the selection; the search runs when btn_all_commit
            // is pressed.
            case R.id.rb_all_specail01:
                    /*佳餐推荐*/
                moreSelectUtil.OnClick(text);
                break;
            case R.id.rb_all_specail02:
            case R.id.rb_all_specail04:
            case R.id.rb_all_specail06:
            case R.id.rb_all_specail03:
            case R.id.rb_all_specail05:
            case R.id.rb_all_near01:
            case R.id.rb_all_near02:
            case R.id.rb_all_near03:
            case R.id.rb_all_near04:
            case R.id.rb_all_near05:
            case R.id.rb_all_near06:
            case R.id.rb_all_near07:
                /*附近搜索 7*/
                moreSelectUtil.OnClick(text);
                break;
            default:
                    /*是否显示滴滴语音框*/
                isBottomShow = false;
                showBottom(isBottomShow, false);//点击筛选按钮  隐藏下拉列表
                CanShowDiDi(text);
                moreSelectUtil.OnClick(text);
                getSelectStr(moreSelectUtil.getSelectList());
                break;
        }
    }

    /**
     * Maps a category text to the voice-message part value, kept in this field and in the shared
     * Constans.DiDiModel that initRecordAudio reads; 美食 gives foods, 民宿 gives hotel and any other
     * text clears both, so calling it in a loop leaves the last text's result.
     */
    private void CanShowDiDi(String text) {
        if (text.equals("美食")) {
            DiDiParamsForServer = "foods";
            Constans.DiDiModel = "foods";
        } else if (text.equals("民宿")) {
            DiDiParamsForServer = "hotel";
            Constans.DiDiModel = "hotel";
        } else {
            DiDiParamsForServer = "";
            Constans.DiDiModel = "";
        }
        // Only the two categories that carry a part value show the voice button.
        if (text.equals("美食") || text.equals("民宿")) {
            didiSay.setVisibility(View.VISIBLE);
        } else {
            didiSay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the text-input activity instead of recording.
            case R.id.UpText:
                /*文字输入*/
                Intent go2Text = new Intent(mActivity, SendTextDialogActivity.class);
                mActivity.startActivity(go2Text);


                break;
            case R.id.MapRoute:
                /*打开地图 显示路线*/
                MapRouteClick();
                break;
            case R.id.MapLocation:
                /*点击自己定位*/
                MapShowMyLocation();
                break;
            case R.id.titlebar_iv_right:
                mActivity.finish();
                break;
            // Commits the filter window: snapshots the selection, lets its last entry decide the
            // voice button, toggles the window shut and searches.
            case R.id.btn_all_commit:
                lastSelect = new ArrayList<>();
                lastSelect.addAll(moreSelectUtil.getSelectList());
                for (String temp : lastSelect) {
                    CanShowDiDi(temp);
                }
                showWindow(ll_all);
                getSelectStr(moreSelectUtil.getSelectList());//进行搜索

                break;
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
     * size first; the icon goes on the right of rbClassify01.
     */
    private void setDrawable(int id) {
        Drawable drawable = mActivity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rbClassify01.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Toggles visibility, so callers depend on the window's current state: one call opens it, the
     * next closes it. The parameter shadows the field of the same name.
     */
    private void showWindow(LinearLayout ll_all) {
        if (ll_all.getVisibility() == View.VISIBLE) {
            ll_all.setVisibility(View.GONE);
        } else {
            ll_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the location LocationUtils has cached into the map's location layer once, with
     * direction 0 and accuracy 20 when no BDLocation is cached; the camera is not moved.
     */
    private void GetLocation() {
        select = new MapShowSelect();
        // NORMAL mode with direction shown and the default icon (null).
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        utils = LocationUtils.getInstance();
        double lat = utils.getLat();
        double lon = utils.getLon();
        BDLocation location = utils.getLatlng();
        // Only the radius of the BDLocation is used; latitude and longitude come from getLat and
        // getLon.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location != null ? location.getRadius() : 20)
                .direction(0).latitude(lat)
                .longitude(lon).build();
        mBaiduMap.setMyLocationData(locData);
        if (!mFirstFix) {
            mFirstFix = true;
        }
    }

    private SensorEventHelper SensorHelper;

    private LatLng newLatLng(double lat, double lon) {
        return new LatLng(lat, lon);
    }

    /**
     * Fetches all sites around the cached position (type argument 1) and keeps them in
     * allSiteInfo; an error shows its message.
     */
    private void getSiteInfoList() {
        ApplicationApi.IgetSiteInfoList iapi = RxService.createApi(ApplicationApi.IgetSiteInfoList.class, Constans.BaseUrl);
        Observable<List<SiteInfo>> mRequestAPIObservable = iapi.getSiteInfoList(utils.getLon(), utils.getLat(), 1);

        mRequestAPIObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Action1<List<SiteInfo>>() {
            @Override
            public void call(List<SiteInfo> siteInfos) {
                allSiteInfo = siteInfos;
                Log.e(Constans.LogTag, "场所信息" + siteInfos.toString());


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    /**
     * Keeps sites whose type equals the given one, in input order; for types [A, B, A] and type A
     * it returns the first and third. An empty list gives an empty result, and a site whose
     * getType throws is skipped by the catch.
     */
    private List<SiteInfo> SiteFilterType(List<SiteInfo> allSiteInfo, String type) {
        SiteInfo siteInfo;
        List<SiteInfo> resultList = new ArrayList<>();
        int size = allSiteInfo.size();
        for (int i = 0; i < size; i++) {
            siteInfo = allSiteInfo.get(i);
            try {
                if (siteInfo.getType().equals(type)) {
                    resultList.add(siteInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    /**
     * The tap listener and tile layer are set again on every resume; onPause removes the layer.
     */
    public void onResume() {
        initListener();
        AddTileOverlay();

    }

    /**
     * Removes the tile layer and stops both players, then releases the list adapter and the
     * single-item holder.
     */
    public void onPause() {
        recyclingTileOverlay();
        if (playUtils != null) {
            playUtils.PlayStop();
        }
        if (onlineAudioPlay != null) {
            onlineAudioPlay.stop();
        }
        if (mapBottomSearchAdapter != null) {
            mapBottomSearchAdapter.onDestory();
        }
        if (mapBottomSearchHolder != null) {
            mapBottomSearchHolder.onDestory();
        }
    }

    /**
     * Needs onStart to have run, since it uses myMapView, SensorHelper and select.
     */
    public void onDestroy() {
        myMapView.onDestroy();
        SensorHelper.unRegisterSensorListener();
        // select.dontNull gives 1 or 2 for which cached selection to store under selectData1 or
        // selectData2; any other value stores nothing.
        int index = select.dontNull();//判断两个缓存哪个为空的标记1和2
        ACache helper = ACache.get(mActivity);
        if (index == 1) {
            helper.put("selectData1", select.getTheOne());
        } else if (index == 2) {
            helper.put("selectData2", select.getTheTwo());
        }
        if (onlineAudioPlay != null) {
            onlineAudioPlay.stop();
        }
        if (mapBottomSearchAdapter != null) {
            mapBottomSearchAdapter.onDestory();
        }
        if (mapBottomSearchHolder != null) {
            mapBottomSearchHolder.onDestory();
        }


    }

    /**
     * Any previous layer is removed first so repeated resumes do not stack layers; the new
     * provider serves tileUrl between levels MIN_LEVEL and MAX_LEVEL.
     */
    private void AddTileOverlay() {
        if (tileOverlay != null && mBaiduMap != null) {
            tileOverlay.removeTileOverlay();
        }
        // The SDK fills the {z}, {x} and {y} placeholders of the template.
        tileProvider = new UrlTileProvider() {

            @Override
            public String getTileUrl() {
                return tileUrl;
            }

            @Override
            public int getMinDisLevel() {
                return MIN_LEVEL;
            }

            @Override
            public int getMaxDisLevel() {
                return MAX_LEVEL;
            }
        };
        // 生成TileOverlayOptions对象
        TileOverlayOptions options = new TileOverlayOptions();
        LatLng southwest = new LatLng(40.363656, 116.286717);// 西南
        LatLng northeast = new LatLng(40.243013, 116.156860);// 东北
        // Only the provider is set on the options before the layer is added.
        options.tileProvider(tileProvider);
        // 向地图添加TileOverlayOptions类对象
        tileOverlay = mBaiduMap.addTileLayer(options);
    }

    /**
     * 从asset中获取资源图片
     *
     * @param path
     * @return
     */
    public Bitmap getFromAssets(String path) {
        // Returns null if the asset is missing or cannot be decoded; try-with-resources closes the
        // stream either way.
        AssetManager assetManager = mActivity.getAssets();
        Bitmap image = null;
        try (InputStream in = assetManager.open(path)) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Allocates four bytes per pixel, the size of an ARGB_8888 bitmap, and copies the pixels; a 10
     * x 10 bitmap gives 400 bytes. clear only resets the buffer position, so the returned array
     * still holds the pixels.
     */
    byte[] toRawData(Bitmap bmp) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(bmp.getWidth() * bmp.getHeight() * 4);
        bmp.copyPixelsToBuffer(byteBuffer);
        byte[] ret = byteBuffer.array();
        byteBuffer.clear();
        return ret;
    }

    /**
     * Needs onStart first, since myMapView is assigned in init.
     */
    public void setFarmStay() {
        ImageView leftView = binding.titleBar.titlebarIvLeft;
        leftView.setImageResource(R.drawable.icon_back_black);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        binding.titleBar.titlebarTv.setText("民宿家访");
        myMapView.setPadding(0, 0, 0, 0);
    }

    /**
     * Also needs myMapView from init.
     */
    public void setMainModel() {
        binding.titleBar.titlebarTv.setText("葡萄沟");
        myMapView.setPadding(0, 0, 0, 0);
    }

    /**
     * A tap on empty map closes the info window, stops narration and collapses the bottom panel.
     */
    private void initListener() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                dismissInfoWindow();
                isBottomShow = false;
                showBottom(isBottomShow, false);//点击地图上  隐藏下拉列表
            }
        });
    }

    /**
     * Resets the camera to center at zoom 17.5 with no tilt or rotation, then clears the search
     * box.
     */
    private void UpdateMapCenter() {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(17.5f);
        builder.overlook(0);
        builder.target(center);
        builder.rotate(0);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        /*原地刷新 */
        binding.mapTitleBar.tvSearchKeyword.setText("");

    }

    /*地图缩放 中心点   类型  最初中心点 初始缩放大小*/
    private void UpdateMapCenter(LatLng latLng, float mapZoom) {
        // Keeps the caller's zoom but resets tilt and rotation; SpotNavigationClose passes the
        // current zoom so only the angle changes.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(mapZoom);
        builder.target(latLng);
        builder.overlook(0);
        builder.rotate(0);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Keyword search: hides the voice button and shows progress; each reply and error path closes
     * the progress dialog, and every path other than a non-empty success clears both the cluster
     * and the map.
     */
    private void SerachInfo(String content) {
        didiSay.setVisibility(View.GONE);
        ShowProgress.showProgressDialog("正在查询...", mActivity);
        ApplicationApi.MapSerach iapi = RxService.createApi(ApplicationApi.MapSerach.class, Constans.BaseUrl);
        Observable<MapSerachInfo> mRequestAPIObservable = iapi.MapSerach(content);
        mRequestAPIObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Action1<MapSerachInfo>() {
            @Override
            public void call(MapSerachInfo info) {
                // Set before the type check, so even an empty or failed reply leaves MapModel at
                // 3.
                MapModel = 3;
                mapInfo = info;
                Log.e(Constans.LogTag, "地图检索的信息" + info.toString());
                String type = info.getMessage().getType();
                // A type starting with su counts as success; the other branch treats any other
                // type as no result.
                if (type.startsWith("su")) {
                    // All three lists must be non-null here; the reply is empty only when every
                    // one of them is empty.
                    if (info.getResult().size() == 0
                            && info.getGoodsResult().size() == 0
                            && info.getPlaceResult().size() == 0) {
                        ToastUtils.showToast(mActivity, "搜索结果为空");
                        ShowProgress.closeProgressDialog();
                        cluster.Clear();
                        mBaiduMap.clear();
                    } else {
                        // Copies the three lists into the same SelectMapInfo shape the category
                        // search uses, so setMapData and the cluster handle both searches.
                        SelectMapInfo itemCode = new SelectMapInfo();
                        itemCode.setGoodsResult(info.getGoodsResult());
                        itemCode.setPlaceResult(info.getPlaceResult());
                        itemCode.setResult(info.getResult());
                        MapModel = 4;
                        moreSelectInfo = itemCode;
                        setMapData(itemCode);
                        ShowProgress.closeProgressDialog();
                    }
                } else {
                    // A non-success type shows the same empty-result message as an empty success.
                    cluster.Clear();
                    mBaiduMap.clear();
                    ToastUtils.showToast(mActivity, "搜索结果为空");
                    ShowProgress.closeProgressDialog();
                }


            }
        }, new Action1<Throwable>() {
            // A network error also clears the map so stale results do not stay.
            @Override
            public void call(Throwable throwable) {
                cluster.Clear();
                mBaiduMap.clear();
                ShowProgress.closeProgressDialog();
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    /**
     * Fills a store info window: the name opens the web page for id when id is non-empty, the
     * navigation button routes to pt, and the window is shown at pt with a y offset of -100.
     */
    private void ShowViewOnMap(ViewMapItemStoreBinding viewItem, final LatLng pt, final String id) {
        View view = viewItem.getRoot();
        viewItem.NameParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(id)) {
                    NewWebActivity.openMe(mActivity, id);
                }
            }
        });
        // pt is passed longitude first, matching startBaiduNavi's parameter order.
        viewItem.Navigaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBaiduNavi(pt.longitude, pt.latitude);
            }
        });
        infoWindow = new InfoWindow(view, pt, -100);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Back to the 解说 label with the narration icon on the left; the bounds are set because
     * setCompoundDrawables draws with the bounds as given.
     */
    private void SpotAudioPlay(ViewMapItemBinding viewMapItemStoreBinding) {
        viewMapItemStoreBinding.explain.setText("解说");
        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.icon_jieshuo);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewMapItemStoreBinding.explain.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shows the 暂停 label with the stop icon while narration plays.
     */
    private void SpotAduioPause(ViewMapItemBinding viewMapItemBinding) {
        viewMapItemBinding.explain.setText("暂停");
        Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.icon_stop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewMapItemBinding.explain.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The url argument is only logged; radio is the narration audio that both the explain button
     * and the floating status button play.
     */
    private void ShowSpotViewOnMap(ViewMapItemBinding viewMapItemStoreBinding, final LatLng pt, final String radio, String url) {
        // Keeps this binding and the spot's audio so the audio callbacks and the status button can
        // switch its 解说/暂停 label and play it.
        viewMapItemBinding = viewMapItemStoreBinding;
        spotUrl = radio;
        LogUtil.e("url=" + url);
        View view = viewMapItemStoreBinding.getRoot();
        // Same dispatch as the status button in init, but using radio captured for this window,
        // which equals spotUrl until another spot window replaces it.
        viewMapItemStoreBinding.explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlineAudioPlay != null && !StringUtils.TextIsEmpty(radio)) {
                    int status = onlineAudioPlay.getPlayStatus();
                    if (status == 2) {
                        Log.e(Constans.LogTag, "音频地址" + radio);
                        boolean result = onlineAudioPlay.start(radio);
                        if (!result) {
                            audioStatusGone();
                            ToastUtils.showToast(mActivity, "播放失败");
                        } else {
                            SpotAduioPause(viewMapItemBinding);
                            audioStatusStop();
                        }
                    } else if (status == 3) {
                        SpotAudioPlay(viewMapItemBinding);
                        onlineAudioPlay.pause();
                        audioStatusPlay();
                    } else if (status == 1) {
                        SpotAduioPause(viewMapItemBinding);
                        onlineAudioPlay.play();
                        audioStatusStop();
                    } else if (status == 5) {
                        ToastUtils.showToast(mActivity, "缓冲音频中！");
                    }
                }
                else {
                    ToastUtils.showToast(mActivity,"播放失败");
                    audioStatusGone();
                }
            }
        });
        // Empty listeners make these areas take the tap, so it is not handled by anything behind
        // them.
        viewMapItemBinding.SpotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        viewMapItemBinding.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //词条内容区域的点击事件
            }
        });
        // Routes from the current position to this spot.
        viewMapItemBinding.Navigaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBaiduNavi(pt.longitude, pt.latitude);
            }
        });
        // A y offset of -100 is passed to InfoWindow, the same as for store windows.
        infoWindow = new InfoWindow(view, pt, -100);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Plans a drive from the cached location to the given point only when BaiduNaviUtils reports
     * its permissions granted; both nodes use BD09LL coordinates.
     */
    private void startBaiduNavi(double longitude, double latitude) {

        /*检查权限是否申请*/
        if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {
            // Needs a cached BDLocation; the start node is built from it.
            BDLocation bdLocation = utils.getLatlng();
            BNRoutePlanNode sNode = new BNRoutePlanNode(bdLocation.getLongitude(), bdLocation.getLatitude(),
                    "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);

            // Longitude comes first in BNRoutePlanNode, so the arguments are passed in the order
            // received.
            BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }

    }

    private InfoWindow infoWindow;

    /**
     * Removes the tile layer while paused; AddTileOverlay adds a new one on resume.
     */
    private void recyclingTileOverlay() {
        if (tileOverlay != null && mBaiduMap != null) {
            tileOverlay.removeTileOverlay();
        }
    }

    /**
     * Called by the cluster on a marker tap: the old holder is released, the panel opens in
     * single-item mode, and a new holder is built on itemClick, which showBottom has just looked
     * up.
     */
    @Override
    public void onItemClick(MapItem mapItem) {
        if (mapBottomSearchHolder != null) {
            mapBottomSearchHolder.onDestory();
        }
        // Set before showBottom, which stores it again and reads it when the opening animation
        // ends.
        isSingleItem = true;
        showBottom(true, isSingleItem);
        mapBottomSearchHolder = new MapBottomSearchHolder(itemClick, mapItem, mActivity);
        mapBottomSearchHolder.setInHolderAudioClickUpdateAdapterListener(this);
        mapBottomSearchHolder.init();
    }


    /**
     * Called when a list row's audio control is tapped: opens the single-item card and starts that
     * item's audio, reusing the holder when one exists.
     */
    @Override
    public void onItemAudioClick(MapItem mapItem) {
        LogUtil.e("item:" + mapItem.toString());
        isSingleItem = true;
        // showBottom runs first so itemClick is looked up before a new holder is built on it.
        showBottom(true, isSingleItem);//点击不同的内容上 显示下拉列表
        if (mapBottomSearchHolder != null) {
            LogUtil.e("holderItem:" + mapBottomSearchHolder.getMapItem().toString());
            // The same seller only toggles playback in the current holder. A different seller
            // reuses the holder with the new item before playing.
            // A site on the card has no seller, so it counts as a different item.
            MapInfo.Result shown = mapBottomSearchHolder.getMapItem().getSellerInfo();
            if (shown == null || mapItem.getSellerInfo().getId() != shown.getId()) {
                mapBottomSearchHolder.onDestory();
                mapBottomSearchHolder.setMapItem(mapItem);
                mapBottomSearchHolder.init();
                mapBottomSearchHolder.playAudio();
            } else {
                mapBottomSearchHolder.playAudio();
            }
        } else {
            mapBottomSearchHolder = new MapBottomSearchHolder(itemClick, mapItem, mActivity);
            mapBottomSearchHolder.setInHolderAudioClickUpdateAdapterListener(this);
            mapBottomSearchHolder.init();
            mapBottomSearchHolder.playAudio();
        }
        /*刷新适配器*/
        if (mapBottomSearchAdapter != null) {
            // Redraws list rows so their audio icons match the item now playing.
            mapBottomSearchAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Builds a fresh card for the item the cluster selects; does nothing before itemClick has been
     * looked up.
     */
    @Override
    public void updateHolder(MapItem mapItem) {
        if (itemClick != null) {
            mapBottomSearchHolder = new MapBottomSearchHolder(itemClick, mapItem, mActivity);
            mapBottomSearchHolder.init();
        }

    }

    /**
     * Lets the card ask the list to redraw when its audio state changes.
     */
    @Override
    public void inHolderAudioClickUpdateAdapter() {
        if (mapBottomSearchAdapter != null) {
            mapBottomSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called on the UI thread for each TimerUtils tick: shows whole seconds with a prime mark and,
     * while recording, samples the volume to detect a silent microphone.
     */
    private void UpdateTime(long milis) {
        // Integer division drops the fraction: 5300 ms shows as 5'.
        int s = (int) (milis / 1000);
        String des = s + "'";
        audio.AudioWaitTime.setText(des);
        if (mp3Recorder != null) {
            // After three samples whose sum is still zero, the next tick opens the settings prompt
            // and ends the recording unsent; samples 0, 0, 5 give allVolume 5, so no prompt, and
            // once index passes 3 the check does not fire again.
            if (index == 3 && allVolume == 0) {
                //提示
                dialog = new DialogUtil(mActivity, new DialogUtilModel("提示", "去设置应用录音权限", "前往", "取消"), new DialogClick() {
                    @Override
                    public void ImageClose(View image) {
                        if (dialog != null) dialog.CloseDialog();
                    }

                    @Override
                    public void OK(View view) {
                       /*去开权限*/
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void NO(View view) {
                        if (dialog != null) dialog.CloseDialog();
                    }
                });
                // The OK button opens the system application settings so the microphone permission
                // can be granted.
                dialog.ShowDialog();
                // Stops without sending; finishRecordAudio also resets the counters through
                // ClearVolume.
                finishRecordAudio(false);
            } else {
                // Each tick adds the current volume and counts one sample.
                int volume = mp3Recorder.getRealVolume();//音量
                allVolume += volume;
                index++;
                Log.e(Constans.LogTag, "volume=" + volume);
            }

        }

    }

    /**
     * Resets silence detection for the next recording.
     */
    private void ClearVolume() {
        allVolume = 0;
        index = 0;

    }

    /**
     * Starts the recorder first, then the ripple animation and a countdown ending 60 s from now,
     * and switches the panel to the recording layout.
     */
    private void initRecordAudio() {
        /*界面*/
        startRecord();
        // The ripple is stopped again in finishRecordAudio.
        audio.Moire.start();
        // Ticks from this timer drive UpdateTime; finishRecordAudio stops it.
        timerUtils.startTimer(System.currentTimeMillis() + 60000);
        didiAudio.setVisibility(View.VISIBLE);
        audio.Audiosay.setVisibility(View.VISIBLE);
        audio.AudioAmimation1.setVisibility(View.VISIBLE);
        audio.Moire.setVisibility(View.VISIBLE);
        audio.AudioText1.setVisibility(View.VISIBLE);
        // The prompt text follows the shared mode set by CanShowDiDi; with neither foods nor hotel
        // the previous text stays.
        if (Constans.DiDiModel.equals("foods")) {
            audio.AudioText2.setText("请说出想吃的");
        } else if (Constans.DiDiModel.equals("hotel")) {
            audio.AudioText2.setText("请说出想住的");
        }
        audio.AudioText2.setVisibility(View.VISIBLE);
        audio.AudioText3.setVisibility(View.VISIBLE);
        audio.AudioPrepareView2.ParetView.setVisibility(View.GONE);
        audio.Flower.setVisibility(View.GONE);
    }


    /**
     * startTime is what finishRecordAudio subtracts to measure the recording length.
     */
    private void startRecord() {
        startTime = System.currentTimeMillis();
        Mp3Start();
    }

    /**
     * Refreshed by PrepareAudio on every press; Touch starts and finishes a recording only when it
     * is true.
     */
    private boolean RECORD_AUDIOPermission;

    /**
     * Records whether the microphone permission is held and, on M and later, requests it when
     * missing; the press that triggers the request does not record, and the user must press again
     * once it is granted.
     */
    public void PrepareAudio() {

        // Checked every time so a permission revoked in settings is noticed.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            RECORD_AUDIOPermission = true;

        } else {
            RECORD_AUDIOPermission = false;
        }
        // Below M a missing grant only leaves the flag false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!RECORD_AUDIOPermission) {
                requestAudioPermission();
            }
        }


    }

    /**
     * Uses request code 0; onRequestPermissionsResult forwards every result to BaiduNaviUtils.
     */
    private void requestAudioPermission() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
    }

    /**
     * Request code for the microphone permission.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Records to a new MP3 in an SSLAudio folder on external storage, named by
     * TimeMethod.getTime(), and schedules a 60-second task that stops and sends the recording.
     */
    private void Mp3Start() {
        // Uses the external storage root, so the app needs write access there.
        String BasePath = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(BasePath, "/SSLAudio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // mp3 keeps this file for Mp3Stop's checks and AudioPlay's preview.
        mp3 = new File(dir, TimeMethod.getTime() + ".mp3");
        mp3Recorder = new MP3Recorder(mp3);
        // A failed start is only printed; mp3Recorder stays assigned, so later stop calls still
        // reach it.
        try {
            mp3Recorder.start();//开始录制
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh Timer each time, since Mp3Stop cancels the previous one.
        timer = new Timer();
        // The task runs on the Timer's thread and posts to the UI thread, because
        // finishRecordAudio changes views.
        task = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopTime = System.currentTimeMillis();
                                finishRecordAudio(true);
                            }
                        });
                    }
                });
            }
        };
        // One run only, 60 s after the start.
        timer.schedule(task, 60000);
    }

    /**
     * Stops the recorder; a recording marked too short is dropped with a toast and the button
     * re-enabled, otherwise the button stays disabled and a non-empty file is uploaded.
     */
    private void Mp3Stop(File mp3, boolean SendAudio) {
        try {
            // Cancelling first keeps the 60 s task from stopping the recorder a second time after
            // it has been set to null.
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling the recorder also makes UpdateTime skip its volume checks on any later tick.
        mp3Recorder.stop();//停止录制
        mp3Recorder = null;
        // The voice button is disabled until RefreshAudio or a drop re-enables it.
        if (!SendAudio) {/* 录制的太短*/

            CustomToast.showToast(mActivity);
            didiAudio.setVisibility(View.GONE);
            didiSay.setEnabled(true);//录音完成
        } else {
            didiSay.setEnabled(false);
            // This recording's path comes with its upload; until then send posts nothing.
            AudioFilePath = "";
            boolean exists = mp3.exists();
            boolean file = mp3.isFile();
            // An empty file is not uploaded and only logged.
            long length = mp3.length();
            Log.e(Constans.LogTag, "音频长度" + length);
            /*录制成功 开始发送语音文件给服务器*/
            if (mp3.exists() && mp3.isFile() && length != 0) {//文件有
                /*显示加载框*/
                ShowProgress.showProgressDialog("正在上传音频", mActivity);
                // Success stores the server path that SendAudio posts; failure leaves
                // AudioFilePath empty so sending does nothing.
                UploadImaUtils instance = new UploadImaUtils();
                instance.UploadAudioFile(mp3, new UploadImaUtils.UploadImageCallback() {
                    @Override
                    public void Sucess(String path) {
                        AudioFilePath = path;
                        Log.e(Constans.LogTag, "音频地址" + path);
                        ShowProgress.closeProgressDialog();
                    }

                    @Override
                    public void Error(String cause) {
                        // Only CanRecord is reset; the stored path stays empty.
                        CanRecord = true;//文件上传失败 设置可以 录音 重新发起
                        /*隐藏加载框*/
                        ShowProgress.closeProgressDialog();
                    }
                });

            } else {
                Log.e(Constans.LogTag, "录音文件生成错误");
            }
        }
    }

    /**
     * The last recorded file, reused by AudioPlay.
     */
    private File mp3;
    /**
     * Non-null only between Mp3Start and Mp3Stop.
     */
    private MP3Recorder mp3Recorder = null;//录音对象

    /**
     * Ends a recording: lengths under two whole seconds are dropped, longer ones uploaded;
     * SendAudio picks whether the preview panel with play, re-record and send buttons is shown or
     * the panel is closed.
     */
    private void finishRecordAudio(boolean SendAudio) {
        stopTime = System.currentTimeMillis();
        // Whole seconds by integer division: 1900 ms gives 1 and is dropped, 2500 ms gives 2 and
        // is uploaded.
        long s = ((stopTime - startTime) / 1000);
        try {
            // If stopping throws, for instance when no recording is running and mp3Recorder is
            // null, the catch returns before AudioLength or any view changes.
            if (s < 2) {
                Mp3Stop(mp3, false);
            } else {
                Mp3Stop(mp3, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Sent as voiceTime when the message is posted.
        AudioLength = s;
        audio.Moire.stop();
        timerUtils.Stop();
        ClearVolume();
        // The preview panel is wired here each time, so every recording gets its own listeners.
        if (SendAudio) {
            audio.Audiosay.setVisibility(View.GONE);
            audio.AudioAmimation1.setVisibility(View.GONE);
            audio.Moire.setVisibility(View.GONE);
            audio.AudioText1.setVisibility(View.GONE);
            audio.AudioText2.setVisibility(View.GONE);
            audio.AudioText3.setVisibility(View.GONE);
            // The binding's tag model is set to 0 and sent 全部 before the preview shows.
            binding.getTag().setTag(0);
            binding.getTag().sendData("全部");
            audio.AudioPrepareView2.ParetView.setVisibility(View.VISIBLE);
            audio.Flower.setVisibility(View.VISIBLE);
            audio.AudioPrepareView2.AudioLength.setText(s + "″");
            audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
            audio.AudioPrepareView2.AduioPlay.setOnClickListener(clicklistener);
            mActivity.findViewById(R.id.close_audio_dialog).setOnClickListener(clicklistener);
            audio.AudioPrepareView2.RefreshAudio.setOnClickListener(clicklistener);
            audio.AudioPrepareView2.SendAudio.setOnClickListener(clicklistener);


        } else {
            // Discards: hides every recording view and the panel, and re-enables the voice button.
            audio.Audiosay.setVisibility(View.GONE);
            audio.AudioAmimation1.setVisibility(View.GONE);
            audio.Moire.setVisibility(View.GONE);
            audio.AudioText1.setVisibility(View.GONE);
            audio.AudioText2.setVisibility(View.GONE);
            audio.AudioText3.setVisibility(View.GONE);
            didiAudio.setVisibility(View.GONE);
            didiSay.setEnabled(true);//录音完成
        }

    }

    /**
     * Created in initView; plays the user's recording, not spot narration.
     */
    private AudioPlayUtils playUtils;

    /**
     * Plays the last recording from mp3, which must already exist; the icon is chosen from the
     * status read before Play is called.
     */
    public void AudioPlay(View v) {
        // Stopped and paused both show the stop icon, playing shows the play icon.
        int PlayStatus = playUtils.getPlayStatus();
        Log.e(Constans.LogTag, "PlayStatus=" + PlayStatus);
        if (PlayStatus == AudioPlayUtils.STOP) {
            Log.e(Constans.LogTag, "停止图片");
            binding.audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.stop);
        } else if (PlayStatus == AudioPlayUtils.PLAYING) {
            Log.e(Constans.LogTag, "播放图片");
            binding.audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.play);
        } else if (PlayStatus == AudioPlayUtils.PAUSE) {
            Log.e(Constans.LogTag, "停止图片");
            binding.audio.AudioPrepareView2.AduioPlay.setImageResource(R.drawable.stop);
        }
        playUtils.Play(mp3.getAbsolutePath());

    }

    /**
     * Used when a touch is cancelled: ends the recording without showing the send panel.
     */
    private void cancelRecord() {
        finishRecordAudio(false);
    }

    /**
     * Posts the recording once its upload has produced a path and the user is logged in; a post
     * already in flight blocks a second one.
     */
    private void SendAudio() {
        // SendAudioStatus is true from PostMsg until its reply or error arrives.
        if (SendAudioStatus) return;
        if (playUtils != null) {
            playUtils.PlayStop();
        }
        // Cleared in Mp3Stop and filled only by a successful upload.
        String path = AudioFilePath;
        // An empty path means this recording's upload hasn't succeeded yet, so nothing is posted.
        if (StringUtils.TextIsEmpty(path)) {
            //没有拿到音频地址

            Log.e(Constans.LogTag, "path");
        } else {
            // Read from shared preferences; empty means not logged in.
            String username = (String) SharedPreferencesUtils.getParam(mActivity, "username", "");
            boolean isLogin = isLogin(username);
            if (isLogin) {//登录
                Map<String, String> map = prepareAudioParams(username, path, AudioLength);
                PostMsg(map);
            }
        }
    }

    /**
     * With an empty username it marks the task status in AppManager, opens phone login and returns
     * false; otherwise true.
     */
    public boolean isLogin(String username) {

        boolean flag = true;
        if (StringUtils.TextIsEmpty(username)) {
            //当前已经退出登录了 执行退出操作
            AppManager.getAppManager();
            // AppManager's task status is set to true before the login screen opens.
            AppManager.setTaskStatus(true);
            Intent login = new Intent(mActivity, InputPhoneActivity.class);
            mActivity.startActivity(login);
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Posts the voice message; every outcome resets SendAudioStatus, so a failed post can be
     * retried.
     */
    private void PostMsg(Map<String, String> map) {
        SendAudioStatus = true;
        Log.e(Constans.LogTag, "发送音频");
        ApplicationApi.PushDiDiMsg iPushDiDiMsg = RxService.createApi(ApplicationApi.PushDiDiMsg.class, Constans.BaseUrl);
        Observable<PushDiDiMsgResult> mRequestAPIObservable = iPushDiDiMsg.PostMsg(map);
        mRequestAPIObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                Log.e("TAG", "pushDiDiMsgResult" + pushDiDiMsgResult.toString());
                PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                // A type starting with s counts as success.
                if (mes.getType().startsWith("s")) {
                    SendAudioStatus = false;
                    // Kept so a later message can carry it when IsAddTimestamp is set.
                    timestamp = pushDiDiMsgResult.getTimestamp();
                    Log.d(Constans.LogTag, "成功了");
                    // Tells the push service a reply is expected before the waiting screen opens.
                    PushService.setNeedMsg(true);
                    //等待服务器返回消息
                    Intent go2 = new Intent(mActivity, WaitForMsgActivity.class);
                    // The same appUniqueTag that prepareAudioParams put in the request, since it
                    // is set there just before this post.
                    go2.putExtra("appUniqueTag", appUniqueTag);
                    Log.d(Constans.LogTag, "appUniqueTag=" + appUniqueTag);
                    mActivity.startActivity(go2);
                } else {
                    SendAudioStatus = false;
                    ToastUtils.showToast(mActivity, R.string.SendError);
                    Log.e(Constans.LogTag, "服务器返回失败pushDiDiMsgResult=" + pushDiDiMsgResult);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network error gets the same message as a server-side failure.
                SendAudioStatus = false;
                ToastUtils.showToast(mActivity, R.string.SendError);
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    /**
     * Created per message in prepareAudioParams and passed on to the waiting screen.
     */
    private String appUniqueTag = "";
    /**
     * Copied from Constans.channelId for each message.
     */
    private String channelId = "";

    /**
     * Builds the post body from the login name, uploaded path, cached position, length in seconds,
     * device channel, tag data and category part, plus a per-message tag.
     */
    private Map<String, String> prepareAudioParams(String username, String audiofilepath, long seconds) {
        // Read again each time so a channel id set after startup is used.
        channelId = Constans.channelId;
        Map<String, String> params = new HashMap<>();
        /*用户名  音频地址 纬度 经度 类型*/
        params.put("username", username);
        params.put("content", audiofilepath);
        LocationUtils instance = LocationUtils.getInstance();
        params.put("longitude", instance.getLon() + "");
        params.put("latitude", instance.getLat() + "");
        params.put("type", "voice");
        params.put("voiceTime", seconds + "");
        params.put("channelId", channelId);//(设备唯一标识)
        params.put("feature", mDidiTagModel.getData());
        params.put("part", DiDiParamsForServer);//美食 检索
        // Channel id followed by current milliseconds: channel abc at 12345 ms gives abc12345.
        appUniqueTag = channelId + System.currentTimeMillis();
        params.put("appUniqueTag", appUniqueTag);//检索一次 自动生成
        // A one-time flag: it is reset to false as soon as it is read, so only this message
        // carries timestamp and orderId.
        boolean needAdd = (boolean) SharedPreferencesUtils.getParam(mActivity, "IsAddTimestamp", false);
        if (needAdd) {
            SharedPreferencesUtils.setParam(mActivity, "IsAddTimestamp", false);
            params.put("timestamp", timestamp);
            params.put("orderId", Constans.DiAgainWebNeedPrams + "");
        }
        LogUtil.e("params="+params);
        return params;
    }

    /**
     * Resets for another recording: the button is enabled, the panel hidden and preview playback
     * stopped; the file is not deleted.
     */
    private void RefreshAudio() {
        didiSay.setEnabled(true);//录音完成
        didiAudio.setVisibility(View.GONE);
        if (playUtils != null) {
            playUtils.PlayStop();
        }
    }


    /**
     * Handles the preview panel buttons; close and re-record act the same.
     */
    public View.OnClickListener clicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.AduioPlay:/* audio 播放*/
                    AudioPlay(v);
                    break;
                case R.id.close_audio_dialog:
                case R.id.RefreshAudio:
                    // ClickControl returns true when the tap comes too soon after the last one;
                    // such taps are ignored.
                    if (!ClickUtils.ClickControl(v)) {
                        RefreshAudio();
                    }
                    break;
                case R.id.SendAudio:
                    /*发送音频*/
                    if (!ClickUtils.ClickControl(v)) {
                        // Also throttled, so a quick double tap cannot start two posts before
                        // SendAudioStatus is set.
                        SendAudio();
                    }
                    break;
            }
        }
    };
    /**
     * True while a post is in flight.
     */
    private boolean SendAudioStatus;


    /**
     * Shows the route picker; choosing a route draws it.
     */
    private void MapRouteClick() {
        routeView = getShowRouteView();
        routeView.show();
        // Set on each show, replacing the previous listener.
        routeView.setListener(new ShowRouteView.IOnItemClick() {
            @Override
            public void onItemClick(int position, View view, MapRoute.RouteResult routeResult) {
                //绘制
                DrawRoute(routeResult);
            }
        });
    }

    /**
     * Created on first use and then reused.
     */
    private ShowRouteView getShowRouteView() {
        if (routeView == null)
            routeView = new ShowRouteView(binding.RouteViewParent, mActivity);
        return routeView;
    }

    /*绘制线段*/
    private void DrawRoute(MapRoute.RouteResult routeResult) {
        // Replaces any earlier route line before drawing.
        if (drawLine != null)
            drawLine.remove();
        // The start and end markers are null before the first route; the catch covers that case.
        try {
            startMarker.remove();//移除头尾标记
            stopMarker.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] allPoint = null;
        List<LatLng> points = new ArrayList<LatLng>();
        // Points are split on the full-width semicolon if present, otherwise on the ASCII one; a
        // string with neither gives null and nothing is drawn.
        String lonlats = routeResult.getLonlats();
        if (lonlats.contains("；")) {/*先分割成每个点*/
            allPoint = routeResult.getLonlats().split("；");
        } else if (lonlats.contains(";")) {/*先分割成每个点*/
            allPoint = routeResult.getLonlats().split(";");
        }
        if (allPoint != null) {
            int length = allPoint.length;
            for (int i = 0; i < length; i++) {
                try {
                    // Each point is "a,b" and becomes LatLng(a, b), so the first number is
                    // latitude; a point that fails to parse is skipped and the line goes on.
                    String[] ll = allPoint[i].split(",");
                    LatLng Point = new LatLng(Double.valueOf(ll[0]), Double.valueOf(ll[1]));
                    points.add(Point);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            Log.e(Constans.LogTag, "线段temp=" + routeResult);

            if (allPoint != null) {
                // The start marker goes on the first point and the end marker on the last. Example
                // "30.1,120.2;30.3,120.4" puts the start at 30.1,120.2 and the end at 30.3,120.4.
                // A first or last point that fails to parse ends the markers there.
                try {
                    String[] ll = allPoint[0].split(",");
                    LatLng MarkerLatlon = new LatLng(Double.valueOf(ll[0]), Double.valueOf(ll[1]));
                    OverlayOptions ooA = new MarkerOptions().icon(startPoint)
                            .position(MarkerLatlon).title("irritable");
                    startMarker = mBaiduMap.addOverlay(ooA);
                    String[] ll1 = allPoint[allPoint.length - 1].split(",");
                    LatLng MarkerLatlonStop = new LatLng(Double.valueOf(ll1[0]), Double.valueOf(ll1[1]));
                    OverlayOptions ooA1 = new MarkerOptions().icon(stopPoint)
                            .position(MarkerLatlonStop).title("irritable");
                    stopMarker = mBaiduMap.addOverlay(ooA1);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // A 10-pixel line in ARGB colour through every point that parsed.
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(0xAAFF0000).points(points);

            drawLine = mBaiduMap.addOverlay(ooPolyline);
        }
    }

    /**
     * Icons for the start and end markers placed by DrawRoute.
     */
    private BitmapDescriptor startPoint = BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
    private BitmapDescriptor stopPoint = BitmapDescriptorFactory.fromResource(R.mipmap.icon_en);
    /**
     * Kept so the next DrawRoute can remove them.
     */
    private Overlay startMarker;
    private Overlay stopMarker;

    /**
     * Leaves navigation view: ends route planning, cancels the recording timer, resets the
     * location mode and camera angle, hides the close button and stops the direction sensor.
     */
    private void SpotNavigationClose() {
        if (plan != null) {
            plan.DonePlan();
        }
        // This is the same timer Mp3Start uses for the 60-second recording stop.
        if (timer != null) {
            timer.cancel();
        }
        double lat = utils.getLat();
        double lon = utils.getLon();
        BDLocation location = utils.getLatlng();
        try {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location != null ? location.getRadius() : 20)
                    .direction(0).latitude(lat)
                    .longitude(lon).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NORMAL mode with direction and the default icon, as set in GetLocation.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // The current zoom is kept so recentring only resets tilt and rotation.
        float zoom = mBaiduMap.getMapStatus().zoom;
        UpdateMapCenter(center, zoom);//刷新角度 再更新回来
        binding.NavigaionClose.setVisibility(View.INVISIBLE);
        // The sensor stays off until onStart registers a new one.
        SensorHelper.unRegisterSensorListener();
    }

    /**
     * params must be a String: view resets the recording panel, any other non-empty text sends the
     * recording, and null or empty does nothing.
     */
    @Override
    public void setParams(Object params) {
        super.setParams(params);
        String temp = (String) params;
        if (!StringUtils.TextIsEmpty(temp)) {
            if (params.equals("view")) {
                RefreshAudio();
            } else {
                SendAudio();
            }
        }
    }

    /**
     * Every permission result is forwarded, including Bluetooth location (55) and microphone (0)
     * requests.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows spots only: clears the selection, hides the second menu and searches for 景点; a failure
     * hiding the menu does not stop the search.
     */
    public void selectForSpot() {
        tv_search_title.setText("共有景点相关结果");
        moreSelectUtil.Clear();
        try {
            rgSecondMenu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        moreSelectUtil.OnClick("景点");
        getSelectStr(moreSelectUtil.getSelectList());
    }

    /**
     * getSelectStr sets the title again from the selection, here to the same 公厕 text.
     */
    public void selectWC() {
        tv_search_title.setText("共有公厕相关结果");
        selectForText("公厕");
    }

    public void selectStation() {
        tv_search_title.setText("共有车站相关结果");
        selectForText("车站");
    }

    public void SelectParking() {
        tv_search_title.setText("共有停车场相关结果");
        selectForText("停车场");
    }

    /**
     * Unlike selectForText it keeps the second menu visible and calls CanShowDiDi, so the voice
     * button appears for food.
     */
    public void SelectFood() {
        tv_search_title.setText("共有美食相关结果");
        moreSelectUtil.Clear();
        moreSelectUtil.OnClick("美食");
        CanShowDiDi("美食");
        getSelectStr(moreSelectUtil.getSelectList());
    }

    /**
     * Goes through selectForText, which does not call CanShowDiDi, so the voice button keeps its
     * previous state.
     */
    public void SelectHotel() {
        tv_search_title.setText("共有民宿相关结果");
        selectForText("民宿");
    }

    /**
     * getSelectStr replaces this title with 葡萄沟必玩景点 because the selection is exactly 路线.
     */
    public void selectLine() {
        tv_search_title.setText("共有路线相关结果");
        selectForText("路线");
    }

    /**
     * Like selectForSpot, but the second menu keeps its visibility.
     */
    public void selectForDefault() {
        tv_search_title.setText("共有景点相关结果");
        moreSelectUtil.Clear();
        moreSelectUtil.OnClick("景点");
        getSelectStr(moreSelectUtil.getSelectList());
    }

    /**
     * Clears all overlays first, then searches spots again.
     */
    public void selectForLastSelect() {
        mBaiduMap.clear();
        selectForDefault();
    }

    /**
     * Returns true and closes navigation when the close button is visible, so a back press can be
     * handled here; otherwise false.
     */
    private boolean exitNavigation() {
        boolean canExit;
        int visibility = binding.NavigaionClose.getVisibility();
        if (visibility == View.VISIBLE) {//表示显示了
            SpotNavigationClose();
            canExit = true;
        } else {
            canExit = false;
        }
        return canExit;
    }

    /**
     * Makes type the only selection, hides the second menu and searches.
     */
    public void selectForText(String type) {
        moreSelectUtil.Clear();
        try {
            rgSecondMenu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moreSelectUtil.OnClick(type);
        getSelectStr(moreSelectUtil.getSelectList());
    }

    /**
     * Joins the selected types with commas for the server, skipping 特色宴 and sending 酒店 as 住宿:
     * ["美食","特色宴","酒店"] gives 美食,住宿. Duplicates are kept, and an empty list sends an empty string.
     */
    private void getSelectStr(List<String> commit) {
        if (commit != null) {
            selectBuffer = new StringBuffer("");
            int size = commit.size();
            for (int i = 0; i < size; i++) {
                String typeStr = commit.get(i);
                // 特色宴 is never sent.
                if (typeStr.equals("特色宴")) {/*剔除特色宴*/
                    continue;
                }
                // 酒店 is renamed so both choices query the same type.
                if (typeStr.equals("酒店")) {//酒店和住宿合并
                    typeStr = "住宿";
                }
                if (selectBuffer.length() == 0) {
                    selectBuffer.append(typeStr);
                } else {
                    selectBuffer.append("," + typeStr);
                }
            }
            Log.e(Constans.LogTag, "选中" + selectBuffer.toString());
            try {
                // A selection of only 路线 gets a special title; other selections list their types.
                if (selectBuffer.toString().trim().equals("路线")) {
                    tv_search_title.setText("葡萄沟必玩景点");
                } else {
                    tv_search_title.setText("共有" + selectBuffer.toString() + "相关结果");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getSelectNetData(selectBuffer.toString());
        }
    }

    /**
     * Category search around the cached position; offline it only toasts and leaves the map as it
     * is.
     */
    private void getSelectNetData(String string) {

        boolean isConnected = NetUtils.isConnected(mActivity);
        if (!isConnected) {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            // Resets the cluster's last clicked position to -1, so a later collapse of the panel
            // does not bring back the item card.
            cluster.setLastClickPosition(-1);
            ShowProgress.showProgressDialog("正在更新中...", mActivity);
            ApplicationApi.selectAll iapi = RxService.createApi(ApplicationApi.selectAll.class, Constans.BaseUrl);
            Observable<SelectMapInfo> mRequestAPIObservable = iapi.getAllSelect(utils.getLon(), utils.getLat(), string);
            mRequestAPIObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io()).subscribe(new Action1<SelectMapInfo>() {
                @Override
                public void call(SelectMapInfo siteInfos) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("SelectMapInfo=" + siteInfos);
                    if (siteInfos != null) {
                        Message message = siteInfos.getMessage();
                        String type = message.getType();
                        String content = message.getContent();
                        // Only the exact type success counts here, unlike the prefix check in
                        // SerachInfo.
                        if (TextUtils.equals(type, "success")) {/*成功*/
                            MapModel = 4;
                            moreSelectInfo = siteInfos;
                            setMapData(siteInfos);

                        } else {
                            // A non-success reply clears the list, the count and the map; a null
                            // reply changes nothing beyond closing progress.
                            mapBottomAdapterDataClear();
                            mBaiduMap.clear();
                        }
                    }

                    Log.e(Constans.LogTag, "全选信息" + siteInfos);

                }


            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mapBottomAdapterDataClear();
                    mBaiduMap.clear();
                    ShowProgress.closeProgressDialog();
                    ToastUtils.showToast(mActivity, "服务器请求错误");
                    Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Stops narration and clears every overlay before the cluster draws the new set; clearing
     * after would wipe the new markers.
     */
    private void setMapData(SelectMapInfo siteInfos) {
        if (onlineAudioPlay != null) {
            onlineAudioPlay.stop();
        }
        mBaiduMap.clear();//清空覆盖物
        cluster.showInfo(siteInfos);
    }

    /**
     * Hides the info window if one was shown and stops narration, hiding the status button.
     */
    private void dismissInfoWindow() {
        if (infoWindow != null) {
            mBaiduMap.hideInfoWindow();
        }
        if (onlineAudioPlay != null) {
            onlineAudioPlay.stop();
            audioStatusGone();
        }
    }

    private FindNameForMap findNameUtils = new FindNameForMap();
    /**
     * Opened in the constructor; onDestroy opens its own cache instance.
     */
    private ACache helper;

    /*准备聚合*/
    private void prepareCluster() {

        // Needs mapBottomSearchAdapter from initBottomSearch and mInflater from init, so it runs
        // last in initView.
        cluster = new MarkerCluster(mBaiduMap, mActivity, this, mapBottomSearchAdapter, this);
        // A marker layout inflated once and stored in a static slot of BitmapCache.
        BitmapCache.seller = (ViewMarkerBinding) DataBindingUtil.inflate(mInflater, R.layout.view_marker, null, false);
        // index is the recording sample counter, so this depends on whether a recording left
        // samples before init.
        if (index != 0) {
            cluster.setDefault(true);
        }

    }

    /**
     * Moves to the same fixed coordinates as center, at the given zoom, not to the device
     * location.
     */
    private void MapShowMyLocation(float defaultMapLeavel) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(43.007625, 89.24415511));
        builder.zoom(defaultMapLeavel);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Centers the camera on the cached device location at zoom 14.5.
     */
    private void MapShowMyLocation() {


        // Uses the coordinates LocationUtils holds now, which may predate the last fix shown.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(utils.getLat(), utils.getLon()));
        builder.zoom(14.5f);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }


    /**
     * Path of the uploaded recording; empty until an upload succeeds.
     */
    private String AudioFilePath = "";
    /**
     * Whole seconds of the last recording, set in finishRecordAudio.
     */
    private long AudioLength = 0;
    private long down = 0;

    /**
     * Press-and-hold recording on the voice button: down starts, up finishes and prepares sending,
     * cancel discards.
     */
    private class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // The item card is hidden and the cluster markers reset before recording starts.
                case MotionEvent.ACTION_DOWN://按下
                    itemClick = binding.llMapBottomSearch.findViewById(R.id.itemClick);
                    itemClick.setVisibility(View.GONE);

                    cluster.allisDefault();
                    // A throttled press sets isAudio so the matching release is swallowed too;
                    // returning true keeps both from reaching the click listener.
                    if (ClickUtils.ClickControl(v)) {
                        isAudio = true;
                        ToastUtils.showToast(mActivity, "3秒内不能连续点击");
                        return true;
                    } else {
                        // The permission is checked on each press; without it only the request is
                        // made.
                        PrepareAudio();
                        if (RECORD_AUDIOPermission) {
                            initRecordAudio();
                        }
                        Log.e(Constans.LogTag, "按下" + System.currentTimeMillis());
                    }

                    break;
                case MotionEvent.ACTION_MOVE:   //滑动手指
                    Log.e(Constans.LogTag, "移动" + System.currentTimeMillis());

                    break;
                case MotionEvent.ACTION_UP:   //抬起手指

                    // Consumes the release that pairs with a throttled press.
                    if (isAudio) {
                        isAudio = false;
                        ToastUtils.showToast(mActivity, "3秒内不能连续点击");
                        return true;
                    } else {
                        // Uses the flag from the same press, so a press without permission does
                        // not try to stop a recorder that never started.
                        if (RECORD_AUDIOPermission) {
                            finishRecordAudio(true);
                        }
                        Log.e(Constans.LogTag, "抬起" + System.currentTimeMillis());
                    }


                    break;
                // Stops without sending.
                case MotionEvent.ACTION_CANCEL:
                    cancelRecord();
                    break;

            }


            return false;
        }
    }

    /**
     * Each tick is posted to the UI thread because UpdateTime changes views.
     */
    TimerUtils timerUtils = new TimerUtils(new TimerUtils.CallBack() {
        @Override
        public void OnComplete() {
        }

        @Override
        public void OnCall(final long time) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateTime(time);
                }
            });
        }
    });
    private long start = System.currentTimeMillis();
    /**
     * Set by a throttled press so its release is also ignored.
     */
    private boolean isAudio;

    /**
     * Created with the object and not reassigned, so the null checks in the methods above pass
     * once it exists.
     */
    OnlineAudioPlay onlineAudioPlay = new OnlineAudioPlay();

    /**
     * Needs API 16 for withStartAction and withEndAction. The flags are stored before the 200 ms
     * linear move to showHeightVisiable or showHeightGone; open single-item mode hides the panel
     * during the move and at the end shows the card with the list hidden, while collapsing hides
     * the card and brings it back only when a holder with an item exists and the cluster still has
     * a selection.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showBottom(final boolean isShow, final boolean isSingleItem) {

        LogUtil.e("当前显示状态,是否显示底部 isBottmomShow:" + isShow);
        LogUtil.e("当前显示状态,是否显示单条 isSingleItem:" + isSingleItem);
        // Stored before the animation so callers see the new state at once; isBottomShowLast only
        // changes when the animation ends.
        this.isBottomShow = isShow;
        this.isSingleItem = isSingleItem;
        // The list is made visible on every call; single-item mode hides it again when the opening
        // animation ends.
        rv_search_result.setVisibility(View.VISIBLE);
        final int duration = 200;
        if (isBottomShow) {//将列表显示出来
            LogUtil.e("列表显示--执行!");
            itemClick = binding.llMapBottomSearch.findViewById(R.id.itemClick);
            itemClick.setVisibility(View.GONE);
            ll_all.setVisibility(View.GONE);
            // Animates the panel's y, so showHeightVisiable must already be computed by
            // initBottomMeasure.
            ll_map_bottom_search.animate()
                    .setInterpolator(new LinearInterpolator())
                    .alpha(1)
                    .y(showHeightVisiable)
                    .setDuration(duration)
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("列表上滑 显示中 开始");
                        }
                    })
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("列表上滑 显示中 结束");
                            // Single-item mode swaps the list for the card only after the slide
                            // finishes.
                            if (isSingleItem) {//需要给单条的申请 visible
                                ll_map_bottom_search.setVisibility(View.VISIBLE);
                                itemClick = binding.llMapBottomSearch.findViewById(R.id.itemClick);
                                itemClick.setVisibility(View.VISIBLE);
                                rv_search_result.setVisibility(View.GONE);
                            }
                            isBottomShowLast = isShow;
                            MapFragmentModel.this.isSingleItem = isSingleItem;
                        }
                    })
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Hidden while moving so the list does not flash before the card
                            // replaces it.
                            if (isSingleItem) {
                                ll_map_bottom_search.setVisibility(View.INVISIBLE);
                            }
                            LogUtil.e("开始执行 上滑动画");
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.e("上滑动画结束位置:" + showHeightVisiable);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();

        } else {//将列表隐藏起来
            // Collapsing always leaves list mode.
            this.isSingleItem = false;
            itemClick = binding.llMapBottomSearch.findViewById(R.id.itemClick);
            itemClick.setVisibility(View.GONE);
            LogUtil.e("列表隐藏--执行!");
            ll_map_bottom_search.animate()
                    .alpha(1)
                    .y(showHeightGone)
                    .setDuration(duration)
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("列表下滑 隐藏中 开始");
                        }
                    })
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("列表下滑 隐藏中 结束");
                            LogUtil.e("下滑动画结束位置:" + showHeightGone);
                            isBottomShowLast = isShow;
                            MapFragmentModel.this.isSingleItem = false;
                            // The card reappears on the collapsed panel only while an item is
                            // still selected; getSelectNetData resets the selection to -1 to
                            // prevent this.
                            if (mapBottomSearchHolder != null && cluster.getLastClickPosition() != -1 && mapBottomSearchHolder.getMapItem() != null) {
                                itemClick = binding.llMapBottomSearch.findViewById(R.id.itemClick);
                                itemClick.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            LogUtil.e("开始执行 下滑动画");
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Computes the panel's two y positions from the window height; for height 1920, status bar 60
     * and a 44 dp title at density 3 (132 px), collapsed y is 1920 - 60 - 132 = 1728.
     */
    private void initBottomMeasure() {
        measureWindow();
        navigationBarHeight = getNavigationBarHeight();
        llMapBottomSearch = binding.llMapBottomSearch;
        ll_map_bottom_search = (LinearLayout) llMapBottomSearch.findViewById(R.id.ll_map_bottom_search);
        tv_count = (TextView) llMapBottomSearch.findViewById(R.id.tv_count);
        tv_count.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        LogUtil.e("底部标题测量高度:(测试)" + tv_count.getMeasuredHeight());
        int statusBarHeight = getStatusBarHeight(mActivity);
        LogUtil.e("顶部状态栏高度:" + statusBarHeight);
        titleHeight = dip2px(mActivity, 44);
        LogUtil.e("底部标题高度:" + titleHeight);

        // Collapsed, only the title strip stays above the bottom edge.
        showHeightGone = mWindowHeight - statusBarHeight - titleHeight;
        LogUtil.e("底部布局 隐藏后 展示高度为:" + showHeightGone);
        float bottome1 = mActivity.getResources().getDimension(R.dimen.bottom_size_1_title);
        float bottome2 = mActivity.getResources().getDimension(R.dimen.bottom_size_2_list);
        // Open height is the title dimension plus the list dimension plus 1 dp; with 150, 600 and
        // 3 px it is 753, so open y is 1920 - 60 - 753 = 1107.
        mBottomHeight = bottome1 + bottome2 + dip2px(mActivity, 1f);
        showHeightVisiable = mWindowHeight - statusBarHeight - mBottomHeight;
        LogUtil.e("底部原始高度:" + showHeightVisiable);
    }


    /**
     * Finds the panel's views, starts it collapsed, attaches the result adapter and sets up the
     * tap and drag handling of the handle area.
     */
    private void initBottomSearch() {
        View llMapBottomSearch = binding.llMapBottomSearch;
        tv_search_title = (TextView) llMapBottomSearch.findViewById(R.id.tv_search_title);
        tv_count = (TextView) llMapBottomSearch.findViewById(R.id.tv_count);
        rv_search_result = (RecyclerView) llMapBottomSearch.findViewById(R.id.rv_search_result);
        // Called once rv_search_result is found, since showBottom makes it visible.
        showBottom(false, false);
        lin_all = (LinearLayout) llMapBottomSearch.findViewById(R.id.lin_all);
        rv_search_result.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter gets tv_count so it can update the result count shown in the title.
        mapBottomSearchAdapter = new MapBottomSearchAdapter(mActivity, tv_count);

        rv_search_result.setAdapter(mapBottomSearchAdapter);
        // In single-item mode the touch listener returns false and this click opens the list; in
        // list mode the touch listener consumes events and this does not run.
        lin_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("执行了点击");
                showBottom(true, false);
            }
        });
        // Handles drags on the handle while the list is shown: the release point against the press
        // point decides whether the panel opens, closes or toggles.
        lin_all.setOnTouchListener(new View.OnTouchListener() {
            private int startY;
            private int y1;
            private int startX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In single-item mode the touch is left to the click listener.
                if (rv_search_result.getVisibility() == View.GONE) {

                    return false;
                } else {
                    LogUtil.e("执行了滑动");
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    LogUtil.e("当前坐标:" + rawY);
                    // ACTION_UP compares raw y with the press: down at 800 and up at 850 closes,
                    // the same y toggles, a smaller y opens.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = (int) event.getRawX();
                            startY = (int) event.getRawY();
                            y1 = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            int y2 = (int) event.getRawY();
                            if (y2 - y1 > 0) {
                                showBottom(false, false);
                            } else if (y2 == y1) {
                                //两点一样 执行点击事件
                                boolean bottomShow = !isBottomShow;
                                isBottomShow = bottomShow;
                                showBottom(bottomShow, false);
                            } else {
                                showBottom(true, false);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int moveX = (int) event.getRawX();
                            int moveY = (int) event.getRawY();
                            // 获取移动的x和y
                            int move_bigX = moveX - startX;
                            int move_bigY = moveY - startY;
                            Log.e("打印操作：", "\nX移动了" + move_bigX + "\nY移动了" + move_bigY);
                            // The candidate top is clamped between the open and collapsed y
                            // values: with bounds 1107 and 1728, a top of 1000 becomes 1107 and
                            // 1800 becomes 1728.
                            int l = ll_map_bottom_search.getLeft();
                            int top = ll_map_bottom_search.getTop();
                            LogUtil.e("移动中的控件的当前高度:" + top);
                            // startX and startY then move to this point, so the next move adds
                            // only its own delta.
                            top = top + move_bigY;
                            if (top < showHeightVisiable) {
                                top = (int) showHeightVisiable;
                                LogUtil.e("顶到上边了");
                            }
                            if (top > showHeightGone) {
                                top = showHeightGone;
                                LogUtil.e("顶到下边了");
                            }
                            LogUtil.e("上限:" + showHeightVisiable);
                            LogUtil.e("下限:" + showHeightGone);
                            LogUtil.e("移动到当前高度:" + top);
                            int height = top + ll_map_bottom_search.getHeight();
                            startX = moveX;
                            startY = moveY;
                            break;

                        default:
                            break;
                    }
                    return true;
                }
            }
        });


    }

    /**
     * Reads the platform status bar height; 0 when the resource is not found.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the platform navigation bar height from its dimension resource and logs it.
     */
    private int getNavigationBarHeight() {

        Resources resources = mActivity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        LogUtil.e("底部状态栏高度:" + height);
        return height;
    }

    /**
     * Empties the list and shows a zero count after a failed search.
     */
    private void mapBottomAdapterDataClear() {
        mapBottomSearchAdapter.setData(null);
        tv_count.setText("0个");
    }


    /**
     * Rounds to the nearest pixel: 1 dp at density 2.75 is 2.75 + 0.5 = 3.25, which gives 3.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds to the nearest dp: 100 px at density 3 is 33.33 + 0.5 = 33.83, which gives 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    private long startTime = 0;
    private long stopTime = 0;

    /**
     * Set back to true when an upload fails.
     */
    private boolean CanRecord = true;

    /**
     * The play icon shows while narration is paused, so a tap resumes it.
     */
    private void audioStatusPlay() {
        binding.audioStatus.setVisibility(View.VISIBLE);
        binding.audioStatus.setImageResource(R.mipmap.audio_play);
    }

    /**
     * The stop icon shows while narration plays, so a tap pauses it.
     */
    private void audioStatusStop() {
        binding.audioStatus.setVisibility(View.VISIBLE);
        binding.audioStatus.setImageResource(R.mipmap.audio_stop);
    }

    /**
     * Hidden when narration stops, fails or has no URL.
     */
    private void audioStatusGone() {
        binding.audioStatus.setVisibility(View.GONE);
    }
}
