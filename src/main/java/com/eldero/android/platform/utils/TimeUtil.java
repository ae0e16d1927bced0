/*
 * Formats timestamps for display.
 */
package com.eldero.android.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/** Milliseconds since 1970 as "yyyy-MM-dd HH:mm" in the local time zone. */
	public static String formatTime(long millis) {
		// A new formatter is made on each call, because SimpleDateFormat must not be shared
		// between threads without synchronisation.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
