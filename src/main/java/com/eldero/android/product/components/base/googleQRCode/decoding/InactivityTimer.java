/*
 * Keeps one delayed finish of the activity pending on the looper of the thread that creates the
 * timer, which must therefore have a looper. Each onActivity call pushes the finish back by the
 * full delay, and shutdown cancels it.
 */
package com.eldero.android.product.components.base.googleQRCode.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scanner after five minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler();
	private final Runnable finisher;

	public InactivityTimer(Activity activity) {
		finisher = new FinishRunnable(activity);
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps only one finish pending, so the delay counts from the latest call.
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}

	static final class FinishRunnable implements Runnable {
		final Activity activity;

		FinishRunnable(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
