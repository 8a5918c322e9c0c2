/*
 * Lists every image from all buckets that AlbumHelper returns in one grid and lets the user tick
 * images into a shared selection list held in Bimp. Bimp.HBture decides which list that is:
 * tempSelectBitmapHB or tempSelectBitmapInfo. The cap PublicWay.num comes from the "type" extra,
 * and the done label shows count/cap. The field choose tracks picks made in this visit, so that
 * cancel can take that many entries off the end of the list. A camera photo is saved under
 * external storage, then scaled and added both to the selection and to the head of the grid.
 * Results for request codes 1–6, 8 and 9 are passed to the caller when OK, and a
 * "data.broadcast.action" broadcast redraws the grid.
 */
package com.garnevia.ptgapp.upImageUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Utils;
import com.garnevia.tryappcore.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行相册显示的界面
 */
public class AlbumActivity extends Activity implements View.OnClickListener
{
    // 显示手机里的所有图片的列表控件
    private GridView         gridView;
    // 当手机里没有图片时，提示用户没有图片的控件
    private TextView         tv;
    /**
     * Built in init over dataList and the active selection list; its item-click callback, set in
     * initListener, is where grid taps change the selection.
     */
    private AlbumGridViewAdapter gridImageAdapter;
    // 完成按钮
    private TextView         okButton;
    // 拍照按钮
    private ImageView 		  cameraView;
    private TextView         cancelText;

    // 预览按钮
    private Button           preview;
    /**
     * The launching intent, kept so PreviewListener can add "position" and retarget it to
     * GalleryActivity, carrying the original extras along.
     */
    private Intent           intent;
    /**
     * All buckets' images flattened in bucket order. Grid positions index into it, and camera
     * photos are inserted at index 0, which shifts every later position by one.
     */
    private ArrayList<ImageItem> dataList;
    // 组装分组界面GridView的数据源，因为我们扫描手机的时候将图片信息放在HashMap中
    // 所以需要遍历HashMap将数据组装成List
    private AlbumHelper		  helper;
    /**
     * Replaced on every init with the buckets just scanned; it is public and static, so the last
     * created instance wins.
     */
    public static List<ImageBucket> contentList;
    private Activity mActivity;
    private int mRequestCode;
    private ImageBucket mLocation;
    private String fromActivity;

    /**
     * Decoded from the no-pictures drawable in each onCreate; being static, each new instance
     * overwrites it.
     */
    public static Bitmap bitmap;
    private String Tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        // Registers this instance in the shared activity list kept in PublicWay.
        PublicWay.activityList.add(this);
        // 注册一个广播，收到后刷新图片列表
        mActivity = this;
        mRequestCode = getIntent().getIntExtra("requestCode", -1);
        fromActivity = getIntent().getStringExtra("fromActivity");
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks or unregister throws.
        registerReceiver(broadcastReceiver, filter);

        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.plugin_camera_no_pictures);

        // Order matters: init creates okButton, preview and gridImageAdapter, which initListener
        // and isShowOkBt both dereference.
        initTitleBar();
        init();
        initListener();

        isShowOkBt();
    }

    private void initTitleBar()
    {
        LinearLayout btnReturn = (LinearLayout)findViewById(R.id.btnReturn);
        // The return button is hidden, so its undo listener only runs if the view is made visible
        // again; cancelText does the same work.
        btnReturn.setVisibility(View.GONE);
        btnReturn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Pops choose entries off the end of the active list to drop this visit's picks
                // before closing.
                for (int i = 0; i < choose; i++)
                {
                    if (Bimp.HBture == true)
                    {
                        Bimp.tempSelectBitmapHB
                                .remove(Bimp.tempSelectBitmapHB.size() - 1);
                    } else
                    {
                        Bimp.tempSelectBitmapInfo
                                .remove(Bimp.tempSelectBitmapInfo.size() - 1);
                    }
                }
                finish();
            }

        });
        TextView tv = (TextView)findViewById(R.id.title);
        tv.setText("相册");

        cameraView = (ImageView)findViewById(R.id.camera);
        cameraView.setOnClickListener(this);
        cameraView.setVisibility(View.VISIBLE);

        cancelText = (TextView)findViewById(R.id.cancelText);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);
    }

    String type = "";
    /**
     * 初始化，给一些对象赋值
     */
    private void init()
    {
        helper = AlbumHelper.getHelper();
        helper.init(mActivity);
        type = getIntent().getStringExtra("type");
        // The "type" extra must be present; "refunds" caps picks at 3, any other value at 4.
        if (type.equals("refunds")){
            PublicWay.num = 3;//退款
        }else {
            PublicWay.num = 4;
        }
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList<>();
        // Concatenates each bucket's imageList, so dataList order follows the bucket order from
        // the helper.
        for (int i = 0; i < contentList.size(); i++)
        {
            dataList.addAll(contentList.get(i).imageList);
        }
        preview = (Button)findViewById(R.id.preview);
        preview.setOnClickListener(new PreviewListener());
        intent = getIntent();
        gridView = (GridView)findViewById(R.id.myGrid);
        // The adapter holds the same list instance that the click handler edits, so ticks and list
        // contents stay in step.
        if (Bimp.HBture == true)
        {
            gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
                    Bimp.tempSelectBitmapHB);
        } else
        {
            gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
                    Bimp.tempSelectBitmapInfo);
        }
        gridView.setAdapter(gridImageAdapter);
        tv = (TextView)findViewById(R.id.myText);
        // The "no pictures" text shows in place of the grid while dataList is empty.
        gridView.setEmptyView(tv);
        okButton = (TextView)findViewById(R.id.ok_button);
        // A null selection list is shown as 0 picked instead of being read.
        if (Bimp.HBture == true)
        {
            if (Bimp.tempSelectBitmapHB == null)
            {
                okButton.setText("完成" + "(" + 0 + "/" + PublicWay.num + ")");
            } else
            {
                okButton.setText("完成" + "("
                        + Bimp.tempSelectBitmapHB.size() + "/" + PublicWay.num
                        + ")");
            }
        } else
        {
            if (Bimp.tempSelectBitmapInfo == null)
            {
                okButton.setText("完成" + "(" + 0 + "/" + PublicWay.num + ")");
            } else
            {
                okButton.setText("完成" + "("
                        + Bimp.tempSelectBitmapInfo.size() + "/" + PublicWay.num
                        + ")");
            }
        }
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.camera:
                photo();
                break;
            case R.id.cancelText:
                // Same undo as the return button. Example: the list held 1 item on entry and the
                // user picked 2, so choose is 2 and two removals leave the original 1.
                for (int i = 0; i < choose; i++)
                {
                    if (Bimp.HBture == true)
                    {
                        Bimp.tempSelectBitmapHB
                                .remove(Bimp.tempSelectBitmapHB.size() - 1);
                    } else
                    {
                        Bimp.tempSelectBitmapInfo
                                .remove(Bimp.tempSelectBitmapInfo.size() - 1);
                    }
                }
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Net picks made in this visit: +1 on check or camera photo, -1 on uncheck. The cancel paths
     * use it to undo them.
     */
    public int choose;

    private void initListener()
    {
        gridImageAdapter
                .setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(final ToggleButton toggleButton,
                                            int position, boolean isChecked, Button chooseBt)
                    {
                        // At the cap, the tap is reverted. If the tapped item was already
                        // selected, it is removed (and uncounted) instead, so deselecting still works when full.
                        // Otherwise a toast shows the limit.
                        if (Bimp.HBture == true)
                        {
                            // This check comes before isChecked is read, so once the list is full,
                            // any tap takes this branch, whether it checks or unchecks.
                            if (Bimp.tempSelectBitmapHB != null
                                    && Bimp.tempSelectBitmapHB.size() >= PublicWay.num)
                            {
                                toggleButton.setChecked(false);
                                chooseBt.setBackgroundResource(R.drawable.photo_unselect);
                                // removeOneData returns true only when the tapped item was already
                                // in the list, so that case counts as an uncheck.
                                if (!removeOneData(dataList.get(position)))
                                {
                                    Toast.makeText(AlbumActivity.this,
                                            R.string.only_choose_num, Toast.LENGTH_SHORT)
                                            .show();
                                } else
                                {
                                    choose--;
                                }
                                return;
                            }
                        } else
                        {
                            if (Bimp.tempSelectBitmapInfo != null
                                    && Bimp.tempSelectBitmapInfo.size() >= PublicWay.num)
                            {
                                toggleButton.setChecked(false);
                                chooseBt.setBackgroundResource(R.drawable.photo_unselect);
                                if (!removeOneData(dataList.get(position)))
                                {
                                    Toast.makeText(AlbumActivity.this,
                                            R.string.only_choose_num, Toast.LENGTH_SHORT)
                                            .show();
                                } else
                                {
                                    choose--;
                                }
                                return;
                            }
                        }
                        // Below the cap, the toggle state decides between add and remove.
                        if (isChecked)
                        {
                            chooseBt.setVisibility(View.VISIBLE);
                            chooseBt
                                    .setBackgroundResource(R.drawable.photo_select);
                            choose++;
                            if (Bimp.HBture == true)
                            {
                                Bimp.tempSelectBitmapHB.add(dataList
                                        .get(position));
                                okButton.setText("完成"
                                        + "("
                                        + Bimp.tempSelectBitmapHB.size()
                                        + "/"
                                        + PublicWay.num
                                        + ")");
                            } else
                            {
                                Bimp.tempSelectBitmapInfo.add(dataList
                                        .get(position));
                                okButton.setText("完成"
                                        + "("
                                        + Bimp.tempSelectBitmapInfo.size()
                                        + "/"
                                        + PublicWay.num
                                        + ")");
                            }
                        } else
                        {
                            choose--;
                            chooseBt
                                    .setBackgroundResource(R.drawable.photo_unselect);
                            if (Bimp.HBture == true)
                            {
                                // Removal is by object match against the list, so it relies on the
                                // same ImageItem instance the grid added.
                                Bimp.tempSelectBitmapHB.remove(dataList
                                        .get(position));
                                okButton.setText("完成"
                                        + "("
                                        + Bimp.tempSelectBitmapHB.size()
                                        + "/"
                                        + PublicWay.num
                                        + ")");
                            } else
                            {
                                Bimp.tempSelectBitmapInfo.remove(dataList
                                        .get(position));
                                okButton.setText("完成"
                                        + "("
                                        + Bimp.tempSelectBitmapInfo.size()
                                        + "/"
                                        + PublicWay.num
                                        + ")");
                            }
                        }
                        // Re-evaluates whether preview and done are enabled after each change.
                        isShowOkBt();
                    }
                });
        okButton.setOnClickListener(new AlbumSendListener());
    }

    /**
     * 通过隐式意图调用系统相机进行拍照，并且指定拍照后的照片存储的位置
     */
    public void photo()
    {
        Intent intentPhote = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // getPhotopath also stores the full path in imagepath, which the request-7 branch of
        // onActivityResult reads back, so it must run before the camera starts.
        File out = new File(getPhotopath(System.currentTimeMillis()));
        Uri uri = Uri.fromFile(out);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 7 marks the camera result in onActivityResult.
        startActivityForResult(intentPhote, 7);
    }

    /**
     * 处理拍照及其他页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
                if (resultCode == RESULT_OK)
                {
                    // An OK result from any of these codes is passed to this activity's caller
                    // with its data, and this screen closes.
                    mActivity.setResult(RESULT_OK,data);
                    mActivity.finish();
                }
                break;
            case 7:
                // The photo is only added when the camera returned OK and the list that HBture
                // picks holds fewer than PublicWay.num items; it counts as a pick of this visit.
                List<ImageItem> picked = Bimp.HBture ? Bimp.tempSelectBitmapHB : Bimp.tempSelectBitmapInfo;
                // If the list is already at the cap, the saved file is not added to either list.
                if (picked.size() < PublicWay.num && resultCode == RESULT_OK) {
                    try {
                        // Target size is screen width by width/3*4 with integer division. Example:
                        // 1080 gives 1080/3 = 360, then 360*4 = 1440, so 1080x1440.
                        Bitmap bitmap = getBitmapFromUrl(imagepath,
                                Utils.getScreenWidth(this), Utils
                                        .getScreenWidth(this) / 3 * 4);
                        ImageItem takePhoto = new ImageItem();
                        takePhoto.setBitmap(bitmap);
                        takePhoto.setImagePath(imagepath);
                        picked.add(takePhoto);
                        choose++;
                        // Placed first in the grid; the adapter sees it on the notify below.
                        dataList.add(0, takePhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.v(e.toString());
                    }
                    gridImageAdapter.notifyDataSetChanged();
                    isShowOkBt();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将图片按指定宽高缩放
     */
    private Bitmap getBitmapFromUrl(String url, double width, double height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        options.inJustDecodeBounds = false;
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = 0.0f, scaleHeight = 0.0f;
        // Portrait images scale to width x height, and landscape images to height x width.
        // Example: 4000x3000 with 1080/1440 gives 1440/4000 = 0.36 and 1080/3000 = 0.36, so the
        // result is 1440x1080.
        if (mWidth <= mHeight)
        {
            scaleWidht = (float)(width / mWidth);
            scaleHeight = (float)(height / mHeight);
        } else
        {
            scaleWidht = (float)(height / mWidth);
            scaleHeight = (float)(width / mHeight);
        }
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight,
                matrix, true);
        // The full-size decode is freed, and only the scaled copy is kept.
        bitmap.recycle();
        return newBitmap;
    }

    /**
     * Absolute path of the last photo file that getPhotopath named.
     */
    String imagepath;
    private String getPhotopath(long time)
    {
        String pathUrl = Environment.getExternalStorageDirectory()
                + "/SSLApp/images/";
        File folder = new File(pathUrl);
        folder.mkdirs();// 创建文件夹
        // The file name is the millisecond time plus "random.jpg". Example: time 1000 gives
        // "1000random.jpg" inside the folder above.
        imagepath = time + "random" + ".jpg";
        pathUrl = pathUrl + imagepath;
        imagepath = pathUrl;
        return pathUrl;
    }

    /**
     * 完成按钮的监听器
     */
    private class AlbumSendListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            overridePendingTransition(R.anim.activity_translate_in,
                    R.anim.activity_translate_out);
            ArrayList<ImageItem> list = Bimp.tempSelectBitmapHB;
            Log.e("Test","Tag="+Tag+",list="+list.size());
            // No data is attached to the result; the picks stay in the static Bimp lists.
            mActivity.setResult(RESULT_OK);
            mActivity.finish();
        }
    }

    /**
     * 预览图片的监听器回调
     */
    private class PreviewListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            if (Bimp.HBture == true)
            {
                // Preview only opens with at least one pick; it replaces this screen with
                // GalleryActivity.
                if (Bimp.tempSelectBitmapHB.size() > 0)
                {
                    intent.putExtra("position", "1");
                    intent.setClass(AlbumActivity.this, GalleryActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else
            {
                if (Bimp.tempSelectBitmapInfo.size() > 0)
                {
                    intent.putExtra("position", "1");
                    intent.setClass(AlbumActivity.this, GalleryActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

    }

    /**
     * 从选中图片的记录里移除一个已经选择的条目
     *
     * @param imageItem
     */
    private boolean removeOneData(ImageItem imageItem)
    {
        // Returns true and refreshes the label only when the item was in the active list;
        // otherwise nothing changes.
        if (Bimp.HBture == true)
        {
            if (Bimp.tempSelectBitmapHB.contains(imageItem))
            {
                Bimp.tempSelectBitmapHB.remove(imageItem);
                okButton.setText("完成" + "(" + Bimp.tempSelectBitmapHB.size()
                        + "/" + PublicWay.num + ")");
                return true;
            }
        } else
        {
            if (Bimp.tempSelectBitmapInfo.contains(imageItem))
            {
                Bimp.tempSelectBitmapInfo.remove(imageItem);
                okButton.setText("完成" + "(" + Bimp.tempSelectBitmapInfo.size()
                        + "/" + PublicWay.num + ")");
                return true;
            }
        }
        return false;
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // Any broadcast with the registered action redraws the grid from the current dataList
            // and selection.
            gridImageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * @Title: isShowOkBt
     * @Description: ok按钮的显示
     */
    @SuppressLint("ResourceAsColor")
    public void isShowOkBt()
    {
        // With a non-empty list, preview and done are pressed and clickable; with an empty one
        // they are not; with a null list nothing is touched.
        if (Bimp.HBture == true)
        {
            if (Bimp.tempSelectBitmapHB != null)
            {
                if (Bimp.tempSelectBitmapHB.size() > 0)
                {
                    okButton.setText("完成"
                            + "("
                            + Bimp.tempSelectBitmapHB.size()
                            + "/"
                            + PublicWay.num
                            + ")");
                    preview.setPressed(true);
                    okButton.setPressed(true);
                    preview.setClickable(true);
                    okButton.setClickable(true);
                    okButton.setTextColor(getResources().getColor(R.color.title_bar_color));
                    preview.setTextColor(getResources().getColor(R.color.cuteblue));
                } else
                {
                    okButton.setText("完成"
                            + "("
                            + Bimp.tempSelectBitmapHB.size()
                            + "/"
                            + PublicWay.num
                            + ")");
                    preview.setPressed(false);
                    preview.setClickable(false);
                    okButton.setPressed(false);
                    okButton.setClickable(false);
                    preview.setTextColor(getResources().getColor(R.color.cuteblue));
                    okButton.setTextColor(getResources().getColor(R.color.title_bar_color));
                }
            }
        } else
        {
            if (Bimp.tempSelectBitmapInfo != null)
            {
                if (Bimp.tempSelectBitmapInfo.size() > 0)
                {
                    okButton.setText("完成"
                            + "("
                            + Bimp.tempSelectBitmapInfo.size()
                            + "/"
                            + PublicWay.num
                            + ")");
                    preview.setPressed(true);
                    okButton.setPressed(true);
                    preview.setClickable(true);
                    okButton.setClickable(true);
                    okButton.setTextColor(Color.WHITE);
                    preview.setTextColor(getResources().getColor(R.color.cuteblue));
                } else
                {
                    okButton.setText("完成"
                            + "("
                            + Bimp.tempSelectBitmapInfo.size()
                            + "/"
                            + PublicWay.num
                            + ")");
                    preview.setPressed(false);
                    preview.setClickable(false);
                    okButton.setPressed(false);
                    okButton.setClickable(false);
                    preview.setTextColor(getResources().getColor(R.color.cuteblue));
                    okButton.setTextColor(Color.parseColor("#E1E0DE"));
                }
            }
        }
    }

    @Override
    protected void onRestart()
    {
        // Resyncs the buttons with the shared lists when coming back to this screen, since other
        // screens may have changed them.
        isShowOkBt();
        super.onRestart();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

}
