/*
 * Streams audio from a URL through a MediaPlayer and keeps optional views (seek bar, time label,
 * status icon) in step with it. start() builds a fresh player and prepares it asynchronously.
 * onPrepared then starts playback and, when a seek bar is set, initView reads the duration and
 * starts a handler loop that refreshes progress and an "m:ss/m:ss" label every 500 ms. The loop
 * stops once the status is Pause or Stop. stop(), which also runs on completion, releases the
 * player, resets the views and notifies the listener. PlayStatus is the shared state the loop
 * reads and the control methods write, so views and listener should be attached before start().
 */
package com.garnevia.ptgapp.Utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * 音频播放类
 */
public class OnlineAudioPlay implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    private ImageView AudioStatus;//状态
    private TextView AudioTime;//时间
    private SeekBar AudioBar;//音频进度
    private ImageView AudioVolume;//音量

    /**
     * Starts as Stop (2), so the refresh loop does nothing before start() is called.
     */
    private int PlayStatus = 2;
    private PlayListener listener;
    /**
     * Total duration split into whole minutes and a zero-padded seconds string, filled by initView
     * and used in every label refresh.
     */
    private int minutes;
    private String seconds;
    /**
     * Status codes stored in PlayStatus and returned by getPlayStatus; Pause's value 1 is also the
     * refresh message code.
     */
    public final int prepareIng = 5;
    public final int Error = 4;
    public final int Playing = 3;
    public final int Stop = 2;
    public final int Pause = 1;
    //音频初始化mediaplayer
    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Returns true once async preparation is queued. Playback begins later in onPrepared, and
     * playback failures arrive through onError, not through this result. Only an IOException from
     * setDataSource gives false, and leaves the player released and stopped.
     */
    public boolean start(String videoUrl) {
        PlayStatus =prepareIng;
        // Each call creates a new player with this object as its prepared, buffering, error and
        // completion listener.
        init();
        boolean canPlay = true;
        try {
            mediaPlayer.setDataSource(videoUrl);
            // Returns at once; either onPrepared or onError follows on the player's callback
            // thread.
            mediaPlayer.prepareAsync();
            canPlay = true;
        } catch (IOException e) {
            e.printStackTrace();
            canPlay = false;
            PlayStatus = Stop;
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return canPlay;
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Messages are sent with what = Pause, whose value 1 lands here.
                case 1:
                    // Returning without rescheduling ends the loop, so play() must send a new
                    // message to restart it after a pause.
                    if (PlayStatus == Pause ||PlayStatus ==Stop) {
                        break;
                    }
                    int position = mediaPlayer.getCurrentPosition();
                    if (AudioBar != null) {
                        AudioBar.setProgress(position);
                    }
                        // Example: position 125300 ms gives Cm = 2 and Cs = 5300 / 1000 = 5, shown
                        // as "2:05/3:07" for a 187000 ms track.
                        int Cm=  position / 60000;
                        int Cs = position % 60000 / 1000;
                        String Css = String.format("%02d", Cs);
                        if (AudioTime != null) {
                            AudioTime.setText(Cm + ":" + Css+"/"+minutes+":"+seconds);
                        }
                        // Reschedules itself, which keeps the label and bar moving while playing.
                        handler.sendEmptyMessageDelayed(Pause, 500);
                    break;
            }
        }
    };
    private void initView() {
        // Example: 187000 ms gives minutes = 3 and s = 7, stored as "07".
        int totalTime = mediaPlayer.getDuration();
        minutes = totalTime / 60000;
        int s = totalTime % 60000 / 1000;
        Log.e(Constans.LogTag,"s="+s);
        seconds = String.format("%02d",s);
        AudioBar.setEnabled(true);
        // The bar's range is in milliseconds, so its progress can be passed straight to seekTo.
        AudioBar.setMax(totalTime);
        AudioBar.setProgress(0);
        // Starts the refresh loop; because onPrepared calls initView only when a seek bar is set,
        // the time label is never refreshed without one.
        handler.sendEmptyMessageDelayed(Pause, 500);
        AudioBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 设置progressBar的同时，也要设置视频此刻的currentPosition
                if (fromUser&& mediaPlayer != null) {
                    // A drag to the very end (progress equal to duration) is not sought.
                    if (progress != mediaPlayer.getDuration()) {
                        mediaPlayer.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // 停止播放
    public void stop() {
        // Set first so a pending refresh message ends the loop instead of reading the released
        // player.
        PlayStatus =Stop;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (AudioStatus != null) {
            AudioStatus.setSelected(false);
        }
        if (AudioBar != null) {
            AudioBar.setEnabled(false);
        }
        if (listener != null) {
            listener.onStop();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayStatus =Playing;
        mp.start(); // 音乐开始播放，可以设置进度条的最大进度
        if (AudioBar != null) {
            initView();
        }
        Log.e(Constans.LogTag,"准备完成");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.e(Constans.LogTag,"进度="+percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(Constans.LogTag,"onError:"+what);
        // Returning false below makes MediaPlayer call onCompletion next, which runs stop().
        PlayStatus =Error;
        String text="";
        // Only these three codes reach the listener; any other code just sets Error and logs.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                text="MEDIA_ERROR_UNKNOWN "+extra;
                if (listener != null) {
                    listener.onError(text);
                }
              Log.e(Constans.LogTag,text);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                text="MEDIA_ERROR_SERVER_DIED "+extra;
                if (listener != null) {
                    listener.onError(text);
                }
                Log.e(Constans.LogTag,text);
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                text="MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK "+extra;
                if (listener != null) {
                    listener.onError(text);
                }
                Log.e(Constans.LogTag,text);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Natural end of playback goes through the same teardown as a user stop, including
        // listener.onStop.
        stop();
    }

    public void pause(){
        PlayStatus =Pause;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void play(){
        // Sends a fresh refresh message because the loop ended when the status became Pause.
        PlayStatus =Playing;
        if (mediaPlayer !=null) {
            mediaPlayer.start();
            handler.sendEmptyMessageDelayed(Pause, 500);
        }
    }

    public int getPlayStatus() {
        return PlayStatus;
    }

    /**
     * Changes only the stored status, not the player; setting Pause or Stop halts the refresh loop
     * at its next tick.
     */
    public void setPlayStatus(int playStatus) {
        PlayStatus = playStatus;
    }

    public PlayListener getListener() {
        return listener;
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public ImageView getAudioStatus() {
        return AudioStatus;
    }

    public void setAudioStatus(ImageView audioStatus) {
        AudioStatus = audioStatus;
    }

    public TextView getAudioTime() {
        return AudioTime;
    }

    public void setAudioTime(TextView audioTime) {
        AudioTime = audioTime;
    }

    /**
     * 播放监听器
     */
    public interface PlayListener {
        /**
         * onError receives the error name plus the extra code; onStop is called from every stop(),
         * including completion.
         */
        void onError(String s);
        void onStop();
    }

    public SeekBar getAudioBar() {
        return AudioBar;
    }

    public void setAudioBar(SeekBar audioBar) {
        AudioBar = audioBar;
    }

    public ImageView getAudioVolume() {
        return AudioVolume;
    }

    public void setAudioVolume(ImageView audioVolume) {
        AudioVolume = audioVolume;
    }
}
