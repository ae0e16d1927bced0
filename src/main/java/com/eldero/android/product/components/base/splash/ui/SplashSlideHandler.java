/*
 * A plain Handler subclass that holds its SplashFragment; posted tasks run on the looper of the
 * thread that created it.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.os.Handler;

/**
 * Runs the slide task on the main thread; the task reposts itself through this handler.
 */
class SplashSlideHandler extends Handler {

	final SplashFragment fragment;

	SplashSlideHandler(SplashFragment fragment) {
		this.fragment = fragment;
	}
}
