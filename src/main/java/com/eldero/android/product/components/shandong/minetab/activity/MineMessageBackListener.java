/*
 * Closes the MineMessageActivity it was built with when the bound view is clicked, by calling
 * finish().
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

class MineMessageBackListener implements View.OnClickListener {

	final MineMessageActivity activity;

	MineMessageBackListener(MineMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
