/*
 * Opens the login screen when the not-logged-in layout is tapped; on return, onResume queries the
 * user again while userInfo is still null.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.shandong.minetab.activity.SdLoginActivity;

class LoginClickListener implements View.OnClickListener {
	final ZxTabFragment fragment;

	LoginClickListener(ZxTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), SdLoginActivity.class);
		fragment.startActivity(intent);
	}
}
