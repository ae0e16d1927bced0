/*
 * Closes ReportMyListActivity when its back bar is tapped.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
	final ReportMyListActivity activity;

	ListBackClickListener(ReportMyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
