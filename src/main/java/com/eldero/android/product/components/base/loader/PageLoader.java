package com.eldero.android.product.components.base.loader;

import android.app.Activity;

/**
 * Records the page that the app has loaded last ("splash" for the splash screen).
 */
public class PageLoader {

	private static PageLoader instance;

	private String page;

	public static PageLoader getInstance() {
		if (instance == null) {
			instance = new PageLoader();
		}
		return instance;
	}

	public void load(String page, Activity activity, Object data) {
		this.page = page;
	}
}
