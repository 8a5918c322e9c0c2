/*
 * Logs each message under one fixed tag and also writes it to sslTour.txt in external storage.
 * Because debug is fixed to true, both always happen.
 */
package com.garnevia.ptgapp.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtil {
	private static final String tag = "sslTour";
	private static final boolean debug = true;

	public static void e(String msg) {
		if (debug) {
			Log.e(tag, msg);
			writerLog(msg);
		}
	}

	public static void w(String msg) {
		if (debug) {
			Log.w(tag, msg);
			writerLog(msg);
		}
	}

	public static void i(String msg) {
		if (debug) {
			Log.i(tag, msg);
			writerLog(msg);
		}
	}

	public static void d(String msg) {
		if (debug) {
			Log.d(tag, msg);
			writerLog(msg);
		}
	}

	public static void v(String msg) {
		if (debug) {
			// Verbose messages go through Log.d, so they appear at debug level.
			Log.d(tag, msg);
			writerLog(msg);
		}
	}

	public static void writerLog(String msg){
		// The file is opened, written and closed on every call. Any exception is only printed and
		// never reaches the caller.
		try{
			File sdCard = Environment.getExternalStorageDirectory();
			String path = sdCard.getPath();
			LogWriter mLogWriter = LogWriter.open(path+"/sslTour.txt");
			mLogWriter.print(msg);
			mLogWriter.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
