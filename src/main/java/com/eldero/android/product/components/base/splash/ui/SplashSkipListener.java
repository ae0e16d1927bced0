/*
 * On click, builds an explicit intent from the fragment's targetActivity class name in the host
 * activity's package and starts it. It then finishes the host, so Back does not return to the
 * splash.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 跳过闪屏：打开闪屏的下一级界面（targetActivity 类名）并关闭闪屏。
 */
class SplashSkipListener implements View.OnClickListener {

	final SplashFragment fragment;

	SplashSkipListener(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		Intent intent = new Intent();
		intent.setClassName(activity, fragment.targetActivity);
		activity.startActivity(intent);
		activity.finish();
	}
}
