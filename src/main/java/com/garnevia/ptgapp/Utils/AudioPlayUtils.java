/*
 * Plays one audio file at a time with MediaPlayer and tracks a three-state status. Each Play call
 * moves the state: from STOP it makes a new player for the path, from PLAYING it pauses, from
 * PAUSE it resumes. PlayStop releases the player and returns to STOP, and a natural end does the
 * same before telling the IComplete callback.
 */
package com.garnevia.ptgapp.Utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a local recording. Play toggles: stopped → playing, playing → paused, paused → playing.
 */
public class AudioPlayUtils implements MediaPlayer.OnCompletionListener {

    public static final int STOP = 310;
    public static final int PLAYING = 320;
    public static final int PAUSE = 330;

    public interface IComplete {
        void OnCompletion();
    }

    private final IComplete complete;
    private MediaPlayer player;
    private int playStatus = STOP;

    public AudioPlayUtils(IComplete complete) {
        this.complete = complete;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void Play(String path) {
        // In PLAYING or PAUSE the path is ignored, so a call with another file pauses or resumes
        // the current one.
        if (playStatus == PLAYING) {
            player.pause();
            playStatus = PAUSE;
        } else if (playStatus == PAUSE) {
            player.start();
            playStatus = PLAYING;
        } else {
            // player is null here, since STOP is only ever reached with the player released or
            // never made.
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            try {
                player.setDataSource(path);
                player.prepare();
                player.start();
                playStatus = PLAYING;
            } catch (IOException | RuntimeException e) {
                Log.e(Constans.LogTag, "AudioPlayUtils " + path, e);
                PlayStop();
            }
        }
    }

    /**
     * Stops and releases the player.
     */
    public void PlayStop() {
        if (player != null) {
            try {
                // stop() throws IllegalStateException in some states, e.g. after a failed prepare;
                // it is swallowed so release still runs.
                player.stop();
            } catch (IllegalStateException e) {
                // not started: nothing to stop
            }
            player.release();
            player = null;
        }
        playStatus = STOP;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Released first, so the callback sees STOP and may call Play again to start fresh.
        PlayStop();
        if (complete != null) {
            complete.OnCompletion();
        }
    }
}
