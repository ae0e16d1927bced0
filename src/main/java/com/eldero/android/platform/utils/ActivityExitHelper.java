/*
 * Two helpers for leaving screens: exit closes the soft keyboard for an activity, and
 * isFastDoubleClick throttles taps with one timestamp shared by all callers.
 */
package com.eldero.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityExitHelper {

	private static long lastClick;

	public ActivityExitHelper() {
	}

	/** Hides the soft keyboard before the activity is left; the caller finishes it. */
	public void exit(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			// With nothing focused, the decor view's token is used; it names the same window.
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/** True when called again within 500 ms of the previous call. */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		// lastClick is 0 only before the first call, so that call returns false. Calls at 1000 and
		// 1400 ms make the second return true; a third at 2000 ms returns false, since the gap is
		// 600.
		boolean fast = lastClick != 0 && now - lastClick < 500;
		lastClick = now;
		return fast;
	}
}
