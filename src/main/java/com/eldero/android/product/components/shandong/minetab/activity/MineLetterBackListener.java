/*
 * Closes the MineLetterActivity it was built with when the bound view is clicked, by calling
 * finish().
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

class MineLetterBackListener implements View.OnClickListener {

	final MineLetterActivity activity;

	MineLetterBackListener(MineLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
