/*
 * Sends a tap on the back bar through ReportDetailActivity.onBackPressed, the same path as the
 * system back key.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ReportDetailActivity activity;

	BackClickListener(ReportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
