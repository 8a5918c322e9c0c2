package com.garnevia.ptgapp.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A countdown to an end time. Each second, on a timer thread, OnCall gets the milliseconds left;
 * at the end OnComplete is called and the countdown stops.
 */
public class TimerUtils {

    public interface CallBack {
        void OnComplete();

        void OnCall(long millis);
    }

    private final CallBack callBack;
    private Timer timer;

    public TimerUtils(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Starts counting down to endTime (System.currentTimeMillis() based), replacing a countdown
     * already running.
     */
    public synchronized void startTimer(final long endTime) {
        Stop();
        final Timer current = new Timer();
        timer = current;
        current.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                long left = endTime - System.currentTimeMillis();
                if (left > 0) {
                    callBack.OnCall(left);
                } else {
                    current.cancel();
                    callBack.OnComplete();
                }
            }
        }, 0, 1000);
    }

    public synchronized void Stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
