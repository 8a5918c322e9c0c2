/*
 * Plays a guide audio clip whose URL arrives as a scanned QR result in the SCAN_RESULT extra. The
 * title and text on screen always come from the first entries of string arrays. initView binds the
 * views, hands the play button, time label, seek bar and volume icon to an OnlineAudioPlay helper,
 * and calls PlayAudio at once. Later taps on the play button call PlayAudio again, which acts on
 * the helper's current status. onDestroy stops the helper.
 */
package com.garnevia.ptgapp.Scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mylhyl.zxing.scanner.result.URIResult;
import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.OnlineAudioPlay;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

//音频语音导览 音频位置通过二维码传过来的 不固定id
//音频的title和text还是写死的。注意
public class GuideAudioPlayActivity extends DefaultBaseActivity {

    private Activity mActivity;
    // Titile 标题；Describe详细说明
    private TextView Title, Describe;
    private SeekBar AudioBar;
    private ImageView AudioStatus,AudioVolume;
    private TextView AudioTime;
    private LinearLayout AudioAll;
    /**
     * The helper is created with the field, so it exists even when initView closes the screen
     * early, and onDestroy can always call stop on it.
     */
    private OnlineAudioPlay onlineAudioPlay =new OnlineAudioPlay();
    //音频路径地址
    private String radio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        setContentView(R.layout.activity_guide_audio);
        initView();

    }


    private void initView() {
        //二维码地址
        URIResult result = (URIResult) getIntent().getSerializableExtra("SCAN_RESULT");
        radio=result.getUri();
        Log.e(Constans.LogTag,"radio="+radio);
        String[] AudioPath = getResources().getStringArray(R.array.AudioPath);

        String[] AudioText = getResources().getStringArray(R.array.AudioText);
        String[] AudioTitle = getResources().getStringArray(R.array.AudioTitle);
        LogUtil.e("音频dizhi =" + radio);
        // An empty URI shows a toast and finishes before any view is looked up, so the view fields
        // stay null on that path.
        if(StringUtils.TextIsEmpty(radio)){
            ToastUtils.showToast(mActivity,"该二维码无效");
            finish();
        }else {
            Title = (TextView)findViewById(R.id.Title);
            //设置滚动条展示
            Describe = (TextView)findViewById(R.id.Describe);
            Describe.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Index 0 is always used, so every scanned code shows the same title and description
            // whatever its audio URL.
            Title.setText(AudioTitle[0]);
            Describe.setText(AudioText[0]);
            // 音频按钮
            AudioStatus = (ImageView)findViewById(R.id.AudioStatus);
            AudioTime = (TextView) findViewById(R.id.AudioTime);
            AudioBar = (SeekBar) findViewById(R.id.AudioBar);
            AudioVolume=(ImageView)findViewById(R.id.AudioVolume);
            AudioStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    PlayAudio();
                }
            });

            onlineAudioPlay.setAudioStatus(AudioStatus) ;
            onlineAudioPlay.setAudioTime(AudioTime);
            onlineAudioPlay.setAudioBar(AudioBar);
            onlineAudioPlay.setAudioVolume(AudioVolume);
            // Playback is attempted without a tap, once the helper has been given all four views.
            PlayAudio();

        }

    }

    // 按播放器状态切换：2 开始播放，3 暂停，1 继续播放，5 缓冲中
    private void PlayAudio() {
        if (onlineAudioPlay != null && !StringUtils.TextIsEmpty(radio)) {
            int sta = onlineAudioPlay.getPlayStatus();
            if (sta == 2) {
                Log.e(Constans.LogTag, "音频地址" + radio);
                // Only a true result from start marks the button selected. On false, the button
                // keeps its current look and the toast reports the failure.
                boolean started = onlineAudioPlay.start(radio);
                if (!started) {
                    ToastUtils.showToast(mActivity, "播放失败");
                }
                else{
                    ToastUtils.showToast(mActivity, "播放成功");
                    AudioStatus.setSelected(true);
                }
            }
            else if (sta == 3) {
                onlineAudioPlay.pause();
                AudioStatus.setSelected(false);
            }
            else if (sta == 1) {
                onlineAudioPlay.play();
                AudioStatus.setSelected(true);
            }
            else if (sta == 5){
                ToastUtils.showToast(mActivity, "缓冲音频中！");
            }
        }
        else {
            ToastUtils.showToast(mActivity, "播放失败");
        }

    }

    /**
     * The bundle is copied into the intent as extras and must include SCAN_RESULT, which initView
     * reads.
     */
    public static void gotoActivity(Activity activity,Bundle bundle){
        activity.startActivity(new Intent(activity,GuideAudioPlayActivity.class).putExtras(bundle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放播放器资源，避免内存泄漏
        onlineAudioPlay.stop();
    }
}
