/*
 * Colours an activity's status and navigation bars through its Window. A bar is tinted only after
 * its enable flag has been set, so setStatusBarTintEnabled(true) or
 * setNavigationBarTintEnabled(true) must come before the matching colour call. Below API level 21
 * the colour calls do nothing.
 */
package com.eldero.android.platform;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar and the navigation bar of an activity's window.
 */
public class SystemBarTintHelper {

	private final Window window;
	private boolean statusBarTint;
	private boolean navigationBarTint;

	public SystemBarTintHelper(Activity activity) {
		window = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTint = enabled;
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarTint = enabled;
	}

	public void setStatusBarTintColor(int color) {
		if (statusBarTint && Build.VERSION.SDK_INT >= 21) {
			// Without this flag the window does not draw the bar backgrounds, and the colour has
			// no visible effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	public void setNavigationBarTintColor(int color) {
		if (navigationBarTint && Build.VERSION.SDK_INT >= 21) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(color);
		}
	}
}
