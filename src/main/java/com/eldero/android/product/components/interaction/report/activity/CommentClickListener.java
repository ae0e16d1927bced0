/*
 * On tap, opens the comment dialog through ReportDetailActivity.showCommentDialog.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final ReportDetailActivity activity;

	CommentClickListener(ReportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCommentDialog();
	}
}
