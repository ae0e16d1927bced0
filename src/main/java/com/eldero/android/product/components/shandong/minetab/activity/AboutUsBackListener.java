/*
 * Closes the AboutUsActivity it was built with when the bound view is clicked, by calling
 * finish().
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsBackListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
