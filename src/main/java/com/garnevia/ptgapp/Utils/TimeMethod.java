package com.garnevia.ptgapp.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeMethod {

    /**
     * The current time as text for a file name, e.g. "20240501_093012_345".
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
