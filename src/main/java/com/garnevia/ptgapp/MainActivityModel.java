/*
 * Runs the main screen for the activity that passes in its data binding. It wires the bottom bar,
 * fills a four-page pager with two web pages, a DiDiFragment and a MyNewPagerFragmet, and moves
 * between them. onStart builds the views, pager and audio player, then asks the server for nearby
 * places and shows one of them at random as a push toast. onStop saves the page index and web URL
 * and drops its view references; the next onStart rebuilds them before onResume restores the page.
 * The DiDi buttons share one touch listener. Outside DiDi mode a tap switches into it, and inside
 * it holding the button records an MP3 of up to 60 seconds, which is then uploaded.
 */
package com.garnevia.ptgapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Bean.MapInfo;
import com.garnevia.ptgapp.Bean.Message;
import com.garnevia.ptgapp.Bean.QueryDiOrderMsg;
import com.garnevia.ptgapp.Bean.SelectMapInfo;
import com.garnevia.ptgapp.Didi.DiDiFragment;
import com.garnevia.ptgapp.Didi.DiDiMapActivity;
import com.garnevia.ptgapp.Utils.AudioPlayUtils;
import com.garnevia.ptgapp.Utils.ClickUtils;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.CustomPushToast;
import com.garnevia.ptgapp.Utils.LocationUtils;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.TimeMethod;
import com.garnevia.ptgapp.Utils.UploadImaUtils;
import com.garnevia.ptgapp.Utils.Utils;
import com.garnevia.ptgapp.View.CustomViewPager;
import com.garnevia.ptgapp.View.DialogClick;
import com.garnevia.ptgapp.View.DialogUtil;
import com.garnevia.ptgapp.View.DialogUtilModel;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.WebWork.NewWebActivity;
import com.garnevia.ptgapp.databinding.ActivityMainBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivityModel implements CoreBaseModel
{

    /**
     * Set by setBinding, which must run before onStart, since every view reference here is read
     * from it.
     */
    private ActivityMainBinding binding;
    private CustomViewPager pager;
    private MyPagerFragmetn MapFragmen;
    private LinearLayout MainPager;
    private RelativeLayout DiDi;
    private LinearLayout Center;
    private LinearLayout DiDiTalk;
    /**
     * Two bottom-bar entries: index 0 is MainPager (home) and index 1 is Center; selectOne
     * highlights by this index.
     */
    private LinearLayout[] buttons;
    private LinearLayout ll_dialog;
    private ImageView ImaForAmimation;
    private AnimationDrawable drawable;
    /**
     * Set when the 60-second timer has already stopped a recording, so the finger's later UP or
     * CANCEL is skipped once instead of stopping a second time.
     */
    private boolean CodeStopAudio;
    /**
     * Set when a DOWN is throttled, so the matching UP is swallowed as well and never reaches
     * SwitchButtonFunction.
     */
    private boolean isRutern;
    private AudioPlayUtils playUtils;
    private MainPagerAdapter adapter;
    private String inputName = "";
    private String inputPassword = "";
    private MainPagerFragment WebFragment;
    private DiDiFragment fragment;
    private AppCompatActivity mActivity;
    /**
     * Request code for the RECORD_AUDIO prompt; the answer comes back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Web URL saved by onStop, or injected through setLastUrl, and reloaded once by the next
     * onResume.
     */
    private String lastUrl;
    private MP3Recorder mp3Recorder = null;
    private String AudioFilePath = "";
    private long startTime = 0;
    private long stopTime = 0;
    /**
     * Pager index kept across pause and stop so onResume can return to the same page.
     */
    private int SelectPosition;
    /**
     * False from the end of a recording until the clip is rejected as too short, its upload fails,
     * or AudioRefresh or setCanRecord resets it; while false, a press on the DiDi page records
     * nothing.
     */
    private boolean CanRecord = true;
    private MainPagerFragment DetailWebFragment;
    private MyNewPagerFragmet myFragment;
    /**
     * True while the bottom bar is in DiDi mode, with DiDiTalk shown in place of DiDi; it decides
     * what the touch listener returns.
     */
    private boolean isDiDi;
    DialogUtil dialogUtil;
    /**
     * The current recording file, created by Mp3Start and read by Mp3Stop and AudioPlay.
     */
    private File mp3;
    /**
     * Fires the automatic 60-second stop; Mp3Start creates a new one for each recording.
     */
    private Timer timer;
    private TimerTask task;
    private LocationUtils utils;
    /**
     * Visibility of AllContentParent saved in onPause, or set from outside through setVisibility.
     */
    int visibility;

    @Override
    public CoreBaseNetBean getNetBean()
    {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean bean)
    {

    }

    @Override
    public Object getParams()
    {
        return null;
    }

    @Override
    public void setParams(Object params)
    {

    }


    public String getInputName()
    {
        return inputName;
    }


    public void setInputName(String inputName)
    {
        this.inputName = inputName;
    }


    public String getInputPassword()
    {
        return inputPassword;
    }


    public void setInputPassword(String inputPassword)
    {
        this.inputPassword = inputPassword;
    }

    public ActivityMainBinding getBinding()
    {
        return binding;
    }

    public void setBinding(ActivityMainBinding binding, AppCompatActivity mActivity)
    {
        this.binding = binding;
        this.mActivity = mActivity;
    }

    /**
     * Order matters: views must exist before the pager, both before MainPagerClick selects home,
     * and the location instance must be set before pushData reads its longitude and latitude.
     */
    public void onStart()
    {
        initRadioButton();
        initPager();
        MainPagerClick();
        InitVoiceManager();
        utils = LocationUtils.getInstance();
        pushData();
    }

    public void onResume()
    {
        // The page and URL that setParams (AppManager.ReturnForMain) stored while the screen was away;
        // home and 我的 go through their tab handlers, which also leave DiDi mode.
        if (SelectPosition != pager.getCurrentItem())
        {
            if (SelectPosition == 0)
            {
                MainPagerClick();
            } else if (SelectPosition == 2)
            {
                CenterClick(null);
            } else
            {
                // Any other stored page, for example 1 or 3, is shown with the home button
                // highlighted, because the two-argument selectOne sets highlight and page
                // separately.
                selectOne(0, SelectPosition);
            }
        }
        if (lastUrl != null)
        {
            WebFragment.getModel().loadUrl(lastUrl);
            // Cleared after one reload so a resume without an intervening stop does not reload the
            // page again.
            lastUrl = null;
        }
        // Runs on every resume, so the order reminder may appear each time the screen returns.
        ShowDiDiOrderDialog();
    }

    public void setSelectPosition(int position)
    {
        this.SelectPosition = position;
    }

    public void onPause()
    {
        // Read here while the pager still exists; onStop reads it again just before recyclingPager
        // drops the pager.
        SelectPosition = pager.getCurrentItem();
        visibility = binding.AllContentParent.getVisibility();
    }

    /**
     * Saves state and then nulls view references; the next onStart must rebuild them before
     * onResume or any click handler touches them again.
     */
    public void onStop()
    {
        SelectPosition = pager.getCurrentItem();
        if (WebFragment.getModel() != null)
        {
            lastUrl = WebFragment.getModel().getCurrentUrl();
        }
        LogUtil.e("Stop时当前下标是" + SelectPosition);
        recyclingRadioButton();
        recyclingPager();
        recyclingVoiceManager();
        System.gc();
    }

    /**
     * 功能：初始化底部按钮控件
     **/
    private void initRadioButton()
    {
        MainPager = binding.views.MainPager;
        DiDi = binding.views.DiDi;
        Center = binding.views.Center;
        DiDiTalk = binding.views.DiDiTalk;
        DiDi.setOnTouchListener(new Touch());
        DiDiTalk.setOnTouchListener(new Touch());
        ll_dialog = binding.llDialog;
        ImaForAmimation = binding.ImaForAmimation;
        buttons = new LinearLayout[2];
        buttons[0] = MainPager;
        buttons[1] = Center;
    }

    /**
     * 功能：初始化ViewPager控件
     **/
    private void initPager()
    {
        // WebFragment and DetailWebFragment are created only when null, so they survive stop and
        // start, while DiDiFragment and MyNewPagerFragmet are new on every onStart.
        pager = binding.mainViewpager;
        ArrayList<Fragment> data = new ArrayList<>();
        Log.e(Constans.LogTag, "WebFragment=" + WebFragment);
        if (WebFragment == null)
        {
            WebFragment = new MainPagerFragment();
        }
        data.add(WebFragment);
        // Page order is fixed: 0 home web, 1 DiDi, 2 myFragment, 3 detail web. selectOne(1, 2),
        // switchToDetailWebPage and SwitchButtonFunction depend on these indices.
        fragment = new DiDiFragment();
        data.add(fragment);
        myFragment = new MyNewPagerFragmet();
        data.add(myFragment);
        if (DetailWebFragment == null)
        {
            DetailWebFragment = new MainPagerFragment();
        }
        data.add(DetailWebFragment);
        adapter = new MainPagerAdapter(mActivity.getSupportFragmentManager(), data);
        pager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive, so switching never recreates a
        // fragment.
        pager.setOffscreenPageLimit(3);
    }

    /**
     * 功能：主页面按钮设置
     **/
    public void MainPagerClick()
    {
        // Resets DiOrderRemind, so a "do not remind" choice lasts only until the next onStart or a
        // restore to the home page.
        binding.AllContentParent.setVisibility(View.VISIBLE);
        setIsdDiDi(false);
        selectOne(0);
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);
        SharedPreferencesUtils.setParam(mActivity, "DiOrderRemind", false);
    }

    private void InitVoiceManager()
    {
        // Playback completion is forwarded to the DiDi fragment's model so it can update its own
        // audio view.
        playUtils = new AudioPlayUtils(new AudioPlayUtils.IComplete()
        {
            @Override
            public void OnCompletion()
            {
                fragment.getModel().OnCompletion();
            }

        });
    }

    /********************
     * 功能：从服务器拉取数据
     * 参数：无
     * 返回：无
     * 依赖：无
     **/

    private void pushData()
    {
        // The three categories (lodging, sights, food) are sent as one comma-separated name to the
        // nearby search.
        String str = "民宿,景点,美食";
        getSelectNetData(str);
    }


    /********************
     * 功能：从服务器获取附近数据，随机推送其中一条
     **/

    private void getSelectNetData(String name)
    {
        // Without a connection, a toast is shown and the method returns before the progress dialog
        // opens, so there is nothing to close.
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect)
        {
            Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            return;
        }
        ShowProgress.showProgressDialog("正在更新中...", mActivity);
        // The request runs on an IO thread and both callbacks run on the main thread, so they may
        // touch views and show toasts directly.
        Observable<SelectMapInfo> observable = RxService
                .createApi(ApplicationApi.selectAll.class, Constans.BaseUrl)
                .getAllSelect(utils.getLon(), utils.getLat(), name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<SelectMapInfo>()
        {
            @Override
            public void call(SelectMapInfo siteInfos)
            {
                // The progress dialog is closed first in both the success and error callbacks, so
                // it never stays open.
                ShowProgress.closeProgressDialog();
                LogUtil.e("SelectMapInfo=" + siteInfos);
                if (siteInfos != null)
                {
                    Message message = siteInfos.getMessage();
                    String type = message.getType();
                    String content = message.getContent();
                    if (TextUtils.equals(type, "success"))
                    {
                        // Places and goods are merged into one list, so the random pick can land
                        // on either kind.
                        List<MapInfo.Result> sellerInfoList = new ArrayList<>(siteInfos.getResult());
                        sellerInfoList.addAll(siteInfos.getGoodsResult());
                        if (sellerInfoList != null && sellerInfoList.size() > 0)
                        {
                            int size = sellerInfoList.size();
                            Random random = new Random();
                            // nextInt(size) returns 0 to size-1; with 5 entries v is 0 to 4, each
                            // equally likely.
                            int v = random.nextInt(0 + size) + 0;
                            LogUtil.e("随机数v=" + v + "集合长度size=" + size);
                            MapInfo.Result result = sellerInfoList.get(v);
                            String title = result.getCaption();
                            String distance = result.getDistance();
                            String url = result.getUrl();
                            // Builds, for example, url + "?id=7&longitude=120.1&latitude=30.2".
                            // A type-2 url already carries a query, so "&" joins it (as on the map).
                            url = url + (result.getType() == 2 ? "&" : "?") + "id=" + result.getId() + "&longitude=" + result.getLongitude() + "&latitude=" + result.getLatitude();
                            // The icon follows the type: 1 or 2 hotel, 3 food, 4 sign; any other
                            // type leaves it at 0.
                            int sellerImg = 0;
                            int dataType = result.getType();
                            if (dataType == 1 || dataType == 2)
                            {
                                sellerImg = R.mipmap.icon_hotel;
                            } else if (dataType == 3)
                            {
                                sellerImg = R.mipmap.icon_food;
                            } else if (dataType == 4)
                            {
                                sellerImg = R.mipmap.icon_sign;
                            }
                            CustomPushToast.showToast(mActivity, sellerImg, title, distance, url);
                        }
                    } else
                    {
                        // A non-success reply shows the server's message text instead of a toast
                        // card.
                        ToastUtils.showToast(mActivity, content);
                    }

                }

            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                ShowProgress.closeProgressDialog();
                ToastUtils.showToast(mActivity, "服务器请求错误");
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }


    /**
     * Uses the same index for the button and the page. selectOne(1) highlights Center yet shows
     * page 1, the DiDi page; an index of 2 or more highlights nothing and only moves the pager.
     */
    public void selectOne(int index)
    {
        int length = buttons.length;
        for (int i = 0; i < length; i++)
        {
            if (i == index)
            {
                buttons[i].setSelected(true);
            } else
            {
                buttons[i].setSelected(false);
            }
        }
        pager.setCurrentItem(index);
    }

    private void setIsdDiDi(boolean b)
    {
        isDiDi = b;
    }

    /**
     * After this, only setDiDiImage fetches its view again by itself; every other handler relies
     * on onStart having run.
     */
    private void recyclingRadioButton()
    {
        MainPager = null;
        DiDi = null;
        Center = null;
        DiDiTalk = null;
        buttons = null;
        ll_dialog = null;
        ImaForAmimation = null;
    }

    /**
     * Same highlight and page as selectOne(0), but it keeps DiDi mode, the button visibilities and
     * the reminder flag unchanged.
     */
    public void switchToHomePage()
    {
        int length = buttons.length;
        for (int i = 0; i < length; i++)
        {
            buttons[i].setSelected(false);
        }
        buttons[0].setSelected(true);
        pager.setCurrentItem(0);
    }

    public void switchToMapPage()
    {
        MapClick();
    }


    /**
     * Only moves the pager; the bottom-bar highlight stays as it was.
     */
    public void switchToDetailWebPage()
    {
        pager.setCurrentItem(3);
    }

    /**
     * Highlights button index and shows page PagerIndex independently, which is how CenterClick
     * pairs button 1 with page 2.
     */
    public void selectOne(int index, int PagerIndex)
    {
        int length = buttons.length;
        for (int i = 0; i < length; i++)
        {
            if (i == index)
            {
                buttons[i].setSelected(true);
            } else
            {
                buttons[i].setSelected(false);
            }
        }
        pager.setCurrentItem(PagerIndex);
    }

    /**
     * 功能：打开嘀嘀地图页面
     **/
    public void selectDiDi()
    {
        // The "Model" extra is -1 here, 1 in MapClickForSpot and absent in MapClick;
        // DiDiMapActivity receives it as given.
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        go2Map.putExtra("Model", -1);
        mActivity.startActivity(go2Map);
    }

    private void MapClick()
    {
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        mActivity.startActivity(go2Map);
    }

    public void MapClickForSpot()
    {
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        go2Map.putExtra("Model", 1);
        mActivity.startActivity(go2Map);
    }

    public void MapCLickForSelect()
    {
        MapClick();
    }


    /**
     * Unlike the no-argument MainPagerClick, this reloads the home page's host URL and leaves
     * AllContentParent and the reminder flag untouched; any exception from the fragment is printed
     * and the tab switch still completes.
     */
    public void MainPagerClick(View v)
    {
        Log.e(Constans.LogTag, "加载网页为首页");
        setIsdDiDi(false);
        selectOne(0);
        try
        {
            WebFragment.getModel().loadUrl(WebFragment.hostUrl);
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);
    }

    /**
     * Leaves DiDi mode, highlights the Center button and shows page 2.
     */
    public void CenterClick(View v)
    {
        setIsdDiDi(false);
        selectOne(1, 2);
        DiDi.setVisibility(View.VISIBLE);
        DiDiTalk.setVisibility(View.GONE);
        binding.AllContentParent.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the map and reports the tap to the statistics endpoint in one step.
     */
    public void DiDiClick(View v)
    {
        selectDiDi();
        DiDiStatistics();
    }

    private void recyclingPager()
    {
        pager = null;
        MapFragmen = null;
    }

    private void recyclingVoiceManager()
    {
        playUtils = null;
    }


    /**
     * Index 1 gives the orange background used while recording or ready; any other value gives
     * grey. DiDiTalk is fetched again if recycling had cleared it.
     */
    public void setDiDiImage(int index)
    {
        if (DiDiTalk == null)
        {
            DiDiTalk = binding.views.DiDiTalk;
        }
        if (index == 1)
        {
            DiDiTalk.setBackgroundResource(R.drawable.circle_bg_ff6022);
        } else
        {
            DiDiTalk.setBackgroundResource(R.drawable.circle_bg_999999);
        }
    }

    /**
     * Attached to both DiDi and DiDiTalk, so either button drives mode switching and recording
     * through SwitchButtonFunction.
     */
    private class Touch implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            // Captured before an UP can switch into DiDi mode. The UP that enters the mode still
            // returns false and is left to the view's own touch handling, while events in DiDi
            // mode return true and are consumed.
            boolean wasDiDi = isDiDi;
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // A press within the throttle window is rejected; isRutern makes the following
                    // UP reject too, so one throttled press gives two toasts and no action.
                    boolean clickControl = ClickUtils.ClickControl(view);
                    if (clickControl)
                    {
                        isRutern = true;
                        ToastUtils.showToast(mActivity, "3秒内不能连续点击");
                        return isDiDi;
                    }
                    Log.e(Constans.LogTag, "按下" + System.currentTimeMillis());
                    SwitchButtonFunction(pager.getCurrentItem(), motionEvent.getAction());
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    Log.e(Constans.LogTag, "移动" + System.currentTimeMillis());

                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    if (isRutern)
                    {
                        isRutern = false;
                        ToastUtils.showToast(mActivity, "3秒内不能连续点击");
                        return isDiDi;
                    }
                    Log.e(Constans.LogTag, "抬起" + System.currentTimeMillis());
                    SwitchButtonFunction(pager.getCurrentItem(), motionEvent.getAction());
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    // CANCEL goes the same way as UP, so a hold interrupted by the system still
                    // ends the recording.
                    SwitchButtonFunction(pager.getCurrentItem(), motionEvent.getAction());
                    break;
                }
            }
            return wasDiDi;
        }
    }

    /**
     * On the DiDi page this starts a recording on DOWN and ends it on any other action; on other
     * pages only UP matters, and it enters DiDi mode.
     */
    private void SwitchButtonFunction(int currentItem, int Action)
    {
        // Page 1 is the DiDiFragment shown in DiDi mode. Only there does the button record audio.
        if (currentItem == 1)
        {
            // Recording needs both the fragment's model at index 1 and CanRecord; otherwise every
            // action on this page is ignored.
            if (fragment.getModel().getIndex() == 1 && CanRecord)
            {
                if (Action == MotionEvent.ACTION_DOWN)
                {
                    PrepareAudio();//检查录音权限
                    startTime = System.currentTimeMillis();
                    setDiDiImage(1);
                    fragment.getModel().AudioTwo();
                    Mp3Start();
                } else
                {
                    if (CodeStopAudio)
                    {
                        CodeStopAudio = false;
                    } else
                    {
                        CanRecord = false;
                        stopTime = System.currentTimeMillis();
                        // Whole seconds, rounded down. A press at 10 000 ms and release at 11 900
                        // ms gives 1, below 2, so the clip is discarded; a release at 12 000 ms
                        // gives 2 and is uploaded.
                        long s = (stopTime - startTime) / 1000;
                        setDiDiImage(2);
                        fragment.getModel().AudioOne();
                        if (s < 2)
                        {
                            Mp3Stop(mp3, false);
                        } else
                        {
                            Mp3Stop(mp3, true);
                        }
                        fragment.getModel().setAudioLength(s);
                    }
                }
            }
        } else
        {
            // Only UP switches: page 1 is shown with Center highlighted, DiDiTalk replaces DiDi,
            // and isDiDi becomes true for the next touch.
            if (Action == MotionEvent.ACTION_UP)
            {
                selectOne(1);
                DiDiTalk.setVisibility(View.VISIBLE);
                DiDi.setVisibility(View.GONE);
                setIsdDiDi(true);//手指抬起时切换到嘀嘀模式
            }
        }
    }

    public CoreBaseModel getDiDiFragmentModel()
    {
        return fragment.getModel();
    }

    public MainPagerFragment getWebFragment()
    {
        return WebFragment;
    }

    public MainPagerFragment getDetailWebFragment()
    {
        return DetailWebFragment;
    }

    public MyNewPagerFragmet getMyFragment()
    {
        return myFragment;
    }

    /**
     * Returns the same fragment as getWebFragment.
     */
    public MainPagerFragment getMainFragment()
    {
        return WebFragment;
    }


    /**
     * Android 6.0及以上需动态申请录音权限
     **/
    private void PrepareAudio()
    {
        // requestPermissions does not wait for the user, so the same press goes on to start
        // recording; the answer arrives later in onRequestPermissionsResult.
        int hasRecordAudioPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
        boolean Result = hasRecordAudioPermission == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!Result)
            {
                requestAudioPermission();
            }
        }
    }

    private void requestAudioPermission()
    {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_PERMISSION);
    }

    /**
     * Plays the local file of the last recording, not the uploaded path.
     */
    public void AudioPlay()
    {
        playUtils.Play(mp3.getAbsolutePath());
    }

    /**
     * Re-enables recording after a finished clip and resets both the button and the DiDi fragment
     * to the ready view.
     */
    public void AudioRefresh()
    {
        CanRecord = true;
        setDiDiImage(1);
        fragment.getModel().SwitchAudioPrepareView1();
    }

    /**
     * Empty until an upload succeeds, then the path the upload callback returned.
     */
    public String getAudioPath()
    {
        return AudioFilePath;
    }

    public boolean isCanRecord()
    {
        return CanRecord;
    }

    public void setCanRecord(boolean canRecord)
    {
        this.CanRecord = canRecord;
    }

    public int getPlayStatus()
    {
        return playUtils.getPlayStatus();
    }

    public void setVisibility(int Visibility)
    {
        visibility = Visibility;
    }

    public int getVisibility()
    {
        return visibility;
    }

    /**
     * Files go to an SSLAudio folder on external storage and are named from TimeMethod.getTime();
     * if the recorder fails to start, the error is only printed.
     */
    private void Mp3Start()
    {
        String BasePath = Environment.getExternalStorageDirectory().getPath();
        File dir = new File(BasePath, "/SSLAudio");
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        mp3 = new File(dir, TimeMethod.getTime() + ".mp3");
        mp3Recorder = new MP3Recorder(mp3);
        try
        {
            mp3Recorder.start();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // The task runs on the timer's thread, so it posts its stop work to the UI thread before
        // touching views and state.
        timer = new Timer();
        task = new TimerTask()
        {
            @Override
            public void run()
            {
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Flags the automatic stop so the finger's later release does not call
                        // Mp3Stop again.
                        CodeStopAudio = true;
                        CanRecord = false;
                        stopTime = System.currentTimeMillis();
                        long s = (stopTime - startTime) / 1000;
                        setDiDiImage(2);
                        fragment.getModel().AudioOne();
                        Mp3Stop(mp3, true);
                        fragment.getModel().setAudioLength(s);
                    }
                });
            }
        };
        timer.schedule(task, 60 * 1000);
    }

    private void Mp3Stop(File mp3, boolean timeOk)
    {
        try
        {
            // Cancelling stops the 60-second task from firing after a manual stop; when the timer
            // itself triggered the stop, cancel has nothing left to do.
            timer.cancel();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        mp3Recorder.stop();
        mp3Recorder = null;
        // A short clip is not uploaded; recording is re-enabled at once and the fragment's UpText
        // hint is shown again.
        if (!timeOk)
        {
            setDiDiImage(1);
            CanRecord = true;
            fragment.getModel().getBinding().UpText.setVisibility(View.VISIBLE);
            ToastUtils.showToast(mActivity, "时间太短了");
        } else
        {
            // Uploads only when the file exists and is a regular file; its size is only logged.
            boolean exists = mp3.exists();
            boolean file = mp3.isFile();
            long length = mp3.length();
            Log.d(Constans.LogTag, "音频长度" + length);
            if (exists && file)
            {
                UploadImaUtils utils = new UploadImaUtils();
                utils.UploadAudioFile(mp3, new UploadImaUtils.UploadImageCallback()
                {
                    @Override
                    public void Sucess(String AudioPath)
                    {
                        // The server path is kept for getAudioPath, and the fragment switches to
                        // its second audio view; CanRecord stays false until AudioRefresh.
                        AudioFilePath = AudioPath;
                        Log.e(Constans.LogTag, "音频地址" + AudioPath);
                        fragment.getModel().SwitchAudioPrepareView2();
                    }

                    @Override
                    public void Error(String errorMsg)
                    {
                        // A failed upload returns the button to ready and allows a new recording.
                        setDiDiImage(1);
                        CanRecord = true;
                    }
                });
            } else
            {
                setDiDiImage(1);
                CanRecord = true;
                Log.d(Constans.LogTag, "录音文件生成错误");
            }
        }
    }

    public int getSelectPosition()
    {
        return SelectPosition;
    }

    public String getLastUrl()
    {
        return lastUrl;
    }

    /**
     * A value set here is loaded into the home web page on the next onResume.
     */
    public void setLastUrl(String lastUrl)
    {
        this.lastUrl = lastUrl;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Every permission result, including the RECORD_AUDIO prompt, is passed on to
        // BaiduNaviUtils.
        BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void ShowDiDiOrderDialog()
    {
        // Defaults to false, so the reminder is checked unless the user chose the option that
        // stores true.
        final boolean status = (Boolean) SharedPreferencesUtils.getParam(mActivity, "DiOrderRemind", false);
        if (!status)
        {
            try
            {
                Map<String, String> params = new HashMap<>();
                JSONObject obj = Utils.getUserName(mActivity);
                // Without stored user data no request is made and nothing is shown.
                if (null != obj)
                {
                    params.put("key", obj.getString("key"));
                    params.put("value", obj.getString("value"));
                    Log.e(Constans.LogTag, "key=" + obj.getString("key"));

                    Observable<QueryDiOrderMsg> observable = RxService
                            .createApi(ApplicationApi.USBInterface.class, Constans.BaseUrl)
                            .QueryDiOrder(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io());
                    // The query runs on an IO thread with callbacks on the main thread; errors are
                    // only logged.
                    observable.subscribe(new Subscriber<QueryDiOrderMsg>()
                    {
                        @Override
                        public void onCompleted()
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            Log.e(Constans.LogTag, "显示嘀嘀提醒支付窗口error" + e);
                        }

                        @Override
                        public void onNext(final QueryDiOrderMsg queryDiOrderMsg)
                        {
                            final String num = queryDiOrderMsg.getNum();
                            // A count of "0" means no dialog; any other count is shown in the
                            // message.
                            if (!num.equals("0"))
                            {
                                StringBuffer buffer = new StringBuffer();
                                buffer.append("您有");
                                buffer.append(num);
                                buffer.append("个嘀一下订单，线上买单有优惠哦！");
                                DialogUtilModel model = new DialogUtilModel(buffer.toString(), null, "不再提示", "查看订单");
                                // Any dialog still open from an earlier resume is closed, so
                                // dialogs never stack.
                                if (dialogUtil != null)
                                {
                                    dialogUtil.CloseDialog();
                                }
                                dialogUtil = new DialogUtil(mActivity, model, new DialogClick()
                                {
                                    @Override
                                    public void ImageClose(View v)
                                    {
                                        dialogUtil.CloseDialog();
                                    }

                                    @Override
                                    public void OK(View v)
                                    {
                                        // Stores the do-not-remind flag, which MainPagerClick
                                        // clears again on the next start.
                                        SharedPreferencesUtils.setParam(mActivity, "DiOrderRemind", true);
                                        dialogUtil.CloseDialog();
                                    }

                                    @Override
                                    public void NO(View v)
                                    {
                                        JSONObject obj = Utils.getUserName(mActivity);
                                        Log.e(Constans.LogTag, "key=" + (obj != null ? obj.optString("key") : null));
                                        String keyAndValue = null;
                                        try
                                        {
                                            // Adds the user's key and value as a query string to
                                            // the order URL from the server before opening it in
                                            // NewWebActivity.
                                            keyAndValue = "?key=" + obj.getString("key") + "&value=" + obj.getString("value");
                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        NewWebActivity.openMe(mActivity, queryDiOrderMsg.getUrl() + keyAndValue);
                                        dialogUtil.CloseDialog();
                                    }
                                });
                                dialogUtil.ShowDialog();
                            }
                        }
                    });
                }
            } catch (Exception e)
            {
                // Catches the JSONException that getString can throw when the stored user data
                // lacks key or value.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a DiDi tap to the statistics endpoint; the reply is only logged and errors are
     * ignored.
     */
    private void DiDiStatistics()
    {
        Observable<Message> observable = RxService
                .createApi(ApplicationApi.USBInterface.class, Constans.BaseUrl)
                .Statistics("滴滴")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new Subscriber<Message>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(Message message)
            {
                Log.e(Constans.LogTag, "返回消息" + message);
            }
        });
    }
}
