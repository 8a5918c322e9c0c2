/*
 * Declares state for an audio popup on the map: a record-permission flag, the popup binding and
 * layout, a start time, the activity and a timer.
 */
package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garnevia.ptgapp.databinding.PopBinding;

public class MapAudioUtil {

    private boolean RECORD_AUDIOPermission;
    private LinearLayout didiAudio;
    private PopBinding audio;
    private long startTime;
    private Activity mActivity;
    private TimerUtils timerUtils;

}
