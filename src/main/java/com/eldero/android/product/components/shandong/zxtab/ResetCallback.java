/*
 * Clears the cached user, so the fragment's next onResume shows the spinner and queries the user
 * again.
 */
package com.eldero.android.product.components.shandong.zxtab;

class ResetCallback implements ZxTabFragment.OnResetListener {
	final ZxTabFragment fragment;

	ResetCallback(ZxTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReset() {
		fragment.userInfo = null;
	}
}
