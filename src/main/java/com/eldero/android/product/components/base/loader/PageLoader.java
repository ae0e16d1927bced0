/*
 * getInstance lazily creates one shared instance on first use; load takes a page name, an activity
 * and data and ignores all three.
 */
package com.eldero.android.product.components.base.loader;

import android.app.Activity;

/**
 * Told of each page that the app loads ("splash" for the splash screen); nothing reads it back, so
 * it keeps nothing.
 */
public class PageLoader {

	private static PageLoader instance;

	public static PageLoader getInstance() {
		if (instance == null) {
			instance = new PageLoader();
		}
		return instance;
	}

	public void load(String page, Activity activity, Object data) {
	}
}
