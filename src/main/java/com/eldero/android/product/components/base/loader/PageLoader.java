package com.eldero.android.product.components.base.loader;

import android.app.Activity;

/**
 * Records the page that each screen has loaded ("splash" for the splash screen), with the data
 * it was loaded with.
 */
public class PageLoader {

	private static PageLoader instance;

	private String page;
	private Activity activity;
	private Object data;

	public static PageLoader getInstance() {
		if (instance == null) {
			instance = new PageLoader();
		}
		return instance;
	}

	public void load(String page, Activity activity, Object data) {
		this.page = page;
		this.activity = activity;
		this.data = data;
	}
}
