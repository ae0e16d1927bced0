/*
 * Sends debug and error lines to the Android log, all under one tag for filtering.
 */
package com.eldero.android.platform.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "eldero";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
