/*
 * Closes the activity's comment dialog on tap, so commentDialog must already exist by then.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ReportDetailActivity activity;

	CancelClickListener(ReportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commentDialog.dismiss();
	}
}
