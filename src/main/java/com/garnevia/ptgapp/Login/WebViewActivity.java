/*
 * Hosts a WebView page, loaded through LoadingWebview from the url intent extra, and uploads the
 * images the user has picked. A result with request code 10 makes upImage start one thread per
 * selected image; each thread runs postForm, which posts a multipart form and stores any returned
 * URL in imagePaths. uploadEnded counts finished uploads under the activity lock, and the last one
 * posts MSG_MESSAGE_FINISH to the handler on the main thread, which joins the URLs and passes them
 * to the page. The back key is turned into a JavaScript call chosen by the index extra.
 */
package com.garnevia.ptgapp.Login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.Bean.UploadImageResult;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.JSDefaultImpl;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityWebBinding;
import com.garnevia.ptgapp.upImageUtils.Bimp;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebViewActivity extends DefaultBaseActivity implements CoreActvity {
    /**
     * Used as the page name for the MobclickAgent start and end calls.
     */
    private String TAG = getClass().getSimpleName();
    private String url = "";
    private String images = "";//多张图片的字符串，url1,url2,url3
    private UploadImageResult uploadImageResult;
    private WebView webView;
    public static final int MSG_MESSAGE_SUCCEED = 100;//图片上传成功
    public static final int MSG_MESSAGE_FAIL = 101;//图片上传失败
    public static final int MSG_MESSAGE_FINISH = 102;//图片上传结束
    private LinearLayout ll_anim;
    private ImageView id_iv_loadingmsg;
    /**
     * Read from the intent with a default of 0, and any value other than 1 or 2 leaves the back
     * key to the default handling.
     */
    private int index;// 返回键时：index为1，调用js ForNativeBack；index为2，调用js returnMemberIndex
    /**
     * A Handler built with no Looper binds to the thread that creates it, the main thread for an
     * activity field, so the upload threads reach the UI only through these messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler myhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MESSAGE_SUCCEED:
                    // Success and failure of a single upload only log the counter; the page is
                    // told nothing until the whole batch has ended.
                    Log.e(Constans.LogTag, "index1=" + getModifyIndex());
                    break;
                case MSG_MESSAGE_FAIL:
                    Log.e(Constans.LogTag, "index=" + getModifyIndex());
                    break;
                case MSG_MESSAGE_FINISH:
                    ShowProgress.closeProgressDialog();
                    images = "";
                    // Joins the URLs with commas and no trailing comma, e.g. a and b give "a,b";
                    // an empty list gives an empty string.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String path = imagePaths.get(i);
                        if (i != imagePaths.size() - 1) {
                            images = images + path + ",";
                        } else {
                            images = images + path;
                        }
                    }
                    LogUtil.e("images=" + images);
                    web.setResult(images);
                    isCan = true;

                    // Resets the counter to its start value of 1 so that the next batch counts
                    // from the beginning again.
                    ModifyIndex(1);

                    break;
            }
        }
    };
    /**
     * Counts ended uploads starting from 1, so the value equals the number of selected images
     * exactly when the last one ends.
     */
    private int UpdateIndex = 1;
    /**
     * Set to false while an upload batch runs and back to true when the handler finishes it.
     */
    private boolean isCan = true;


    private LoadingWebview web;
    /**
     * A synchronized list because every upload thread adds to it at once; URLs appear in the order
     * the replies arrive, not in the order the images were picked.
     */
    private List<String> imagePaths = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ActivityWebBinding binding= DataBindingUtil.setContentView(this, R.layout.activity_web);
        webView=binding.web;
        ll_anim=binding.llAnim;
        id_iv_loadingmsg=binding.idIvLoadingmsg;
        init();
    }

    private void init() {
        // Clears the static selection lists in Bimp so that images picked in an earlier screen are
        // not uploaded from this one.
        Bimp.HBture = true;
        Bimp.tempSelectBitmapHB = new ArrayList<>();
        Bimp.tempSelectBitmapInfo = new ArrayList<>();

        url = getIntent().getStringExtra("url");
        index = getIntent().getIntExtra("index", 0);

        web = new LoadingWebview(this, url);
        web.setAttr(webView, ll_anim, id_iv_loadingmsg);

        // The key listener reads index, so it is attached only after index has been read from the
        // intent.
        webViewOnkey();

    }

    @Override
    public void setParams(Object object) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public CoreBaseModel getModel() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {

    }

    @Override
    public void CoreFinish() {
        // Finishes this activity first, then lets the base class do its own closing.
        finish();
        super.CoreFinish();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10://上传图片

                    upImage();
                    LogUtil.e("Bimp.tempSelectBitmapHB.size()=" + Bimp.tempSelectBitmapHB.size());

                    break;
                // Camera, album and request 17 results go to LoadingWebview, which handles the
                // page-side picking.
                case JSDefaultImpl.REQUEST_CODE_CAMERA:
                case JSDefaultImpl.REQUEST_CODE_ALBUM:
                case 17:
                    web.OnActivityResult(requestCode, resultCode, data);
                    break;
            }

        }
    }

    /**
     * 上传图片
     */
    private void upImage() {
        isCan = false;
        ShowProgress.showProgressDialog("上传中...",WebViewActivity.this);
        if (Bimp.tempSelectBitmapHB != null && Bimp.tempSelectBitmapHB.size() > 0) {
            // Drops the URLs of any earlier batch before new threads start adding to the list.
            imagePaths.clear();
            Log.e(Constans.LogTag, "tempSelectBitmapHB=" + Bimp.tempSelectBitmapHB.size());
            for (int i = 0; i < Bimp.tempSelectBitmapHB.size(); i++) {
                final String path = Bimp.tempSelectBitmapHB.get(i).imagePath;
                // Each image gets its own thread, so uploads run in parallel and can end in any
                // order; the path is copied to a final local for the thread to capture.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(Constans.LogTag, "path=" + path);
                        postForm(path);

                    }
                }).start();


            }

        }
    }

    /**
     * 更改下标
     */

    public synchronized void ModifyIndex(int index) {
        // Synchronized on the activity, the same lock as uploadEnded, so a reset cannot land in
        // the middle of a count.
        UpdateIndex = index;
    }

    /**
     * 获取下标
     */

    public synchronized int getModifyIndex() {

        return UpdateIndex;
    }

    /**
     * An upload has ended: counts it and tells whether it was the last one, in one step, so that
     * uploads that end together each count once.
     */
    private synchronized boolean uploadEnded() {
        // Compares, then increments, under one lock: with three images the ends see 1, 2 and 3,
        // and only the third matches, leaving the counter at 4 until the handler resets it.
        return UpdateIndex++ == Bimp.tempSelectBitmapHB.size();
    }

    /**
     * Runs on a worker thread; every path through it, whether success, failed status or exception,
     * calls uploadEnded once per outcome so that the batch can finish.
     */
    private void postForm(String imgPath) {
        /** item2.添加普通参数 */
        Map<String, String> param = new HashMap<>();
        param.put("fileType", "image");
        param.put("ftype", "cover");
        param.put("adId", "");
        param.put("commercialTenant", "999999999");
        param.put("category", "000000000");

        try {
            HttpPost httppost = new HttpPost(Constans.upImage);

            /** item3.创建HttpClient对象 */
            HttpClient httpClient = new DefaultHttpClient();

            // A fixed boundary string separates the form parts in the multipart body.
            final String BOUNDARY = "*****";
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, BOUNDARY, null);

            /** item4.1.设置参数 */
            if (param != null && !param.isEmpty()) {

                // Each form field is sent as a UTF-8 text part taken from the param map.
                entity.addPart("fileType", new StringBody(param.get("fileType"), Charset.forName("UTF-8")));
                entity.addPart("ftype", new StringBody(param.get("ftype"), Charset.forName("UTF-8")));
                entity.addPart("adId", new StringBody(param.get("adId"), Charset.forName("UTF-8")));
                entity.addPart("commercialTenant", new StringBody(param.get("commercialTenant"), Charset.forName("UTF-8")));
                entity.addPart("category", new StringBody(param.get("category"), Charset.forName("UTF-8")));
            }

            /** 如果有图片要上传 设置需要上传的图片，把图片放入到httppost对象中 以 multipart 形式 */
            File file = new File(imgPath);
            // If the file at imgPath does not exist, the form is still posted, only without a file
            // part.
            if (file != null && file.exists()) {
                entity.addPart("file", new FileBody(file));
            }
            httppost.setEntity(entity);// 加入到Post请求中

            /** item5. 执行一次 */
            HttpResponse httpResponse = httpClient.execute(httppost);
            int stateCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 counts as a failed upload for this image.
            if (stateCode == 200) {
                HttpEntity responseEntity = httpResponse.getEntity();
                boolean answered = false;
                if (responseEntity != null) {
                    InputStream instream = responseEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                    String tempLine;
                    // Every line of the reply is parsed as a separate UploadImageResult JSON
                    // object.
                    while ((tempLine = reader.readLine()) != null) {
                        answered = true;
                        Gson gson = new Gson();
                        uploadImageResult = gson.fromJson(tempLine, UploadImageResult.class);
                        Log.e("Test", "tempLine=" + tempLine);
                        // Only a message type of "success" keeps the returned URL; any other type
                        // counts as a failure.
                        if (uploadImageResult.getMessage().getType().equals("success")) {
                            String path = uploadImageResult.getUrl();

                            imagePaths.add(path);
                            Log.e("Test", "getModifyIndex=" + getModifyIndex());
                            // The finish message wins over the success message, so the last upload
                            // to end triggers the join even when it succeeded.
                            if (uploadEnded()) {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_FINISH;
                                myhandle.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_SUCCEED;
                                myhandle.sendMessage(msg);
                            }
                        } else {
                            if (uploadEnded()) {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_FINISH;
                                myhandle.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_FAIL;
                                myhandle.sendMessage(msg);
                            }
                        }
                    }
                }
                if (!answered) {// 没有应答也算这张上传失败
                    throw new IOException("empty answer");
                }

            } else {

                // A failed status still ends this upload, so it must be counted, or the batch
                // would never reach the finish message.
                if (uploadEnded()) {
                    Message msg = new Message();
                    msg.what = MSG_MESSAGE_FINISH;
                    myhandle.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = MSG_MESSAGE_FAIL;
                    myhandle.sendMessage(msg);
                }
            }
            // Aborts the request once the reply has been read, so the connection is not kept open.
            httppost.abort();

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // Protocol errors are counted the same way as a failed status.
            if (uploadEnded()) {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FINISH;
                myhandle.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FAIL;
                myhandle.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Also catches the empty-answer IOException thrown above, so a reply with no lines
            // counts as a failed upload.
            if (uploadEnded()) {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FINISH;
                myhandle.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FAIL;
                myhandle.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception, such as a reply that Gson cannot parse, also ends this upload.
            if (uploadEnded()) {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FINISH;
                myhandle.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FAIL;
                myhandle.sendMessage(msg);
            }
        }
    }

   /**
    * Replaces the WebView key handling, so only the back key is treated specially and every other
    * key falls through unhandled.
    */
   public  void webViewOnkey() {
       webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://返回键监听，
                        Log.e(Constans.LogTag, "单击事件");

                        // 按下和抬起各来一次，只在抬起时调用网页的返回；没有网页返回时交给页面关闭
                        if (index == 1 && event.getAction() == KeyEvent.ACTION_UP) {
                            webView.loadUrl("javascript:ForNativeBack('')");
                        } else if (index == 2 && event.getAction() == KeyEvent.ACTION_UP) {
                            webView.loadUrl("javascript:returnMemberIndex('')");
                        }

                        // Returning true for both the press and the release keeps the activity
                        // from also acting on the back key when the page takes it.
                        return index == 1 || index == 2;
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the BaiduNaviUtils singleton as well as to the base
        // class.
        BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
