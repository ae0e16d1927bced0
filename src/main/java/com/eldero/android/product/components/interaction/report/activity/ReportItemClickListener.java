/*
 * Stores the tapped report's id and type in AppConfig's globals, which CommentManager reads. It
 * then opens ReportDetailActivity with the report as the "listEntity" extra.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

/**
 * Opens a report's detail; list positions are one ahead of reportList (the header row).
 */
class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportMyListActivity activity;

	ReportItemClickListener(ReportMyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, a tap at position 3 opens reportList.get(2), because position 0 is the
		// header row.
		ReportEntity report = activity.reportList.get(position - 1);
		// The raw list position, header row included, is kept in a static field.
		ReportMyListActivity.selectedPosition = position;
		AppConfig.currentInfoId = report.getInfoId();
		AppConfig.currentInfoType = report.getInfoType();
		Intent intent = new Intent(activity, ReportDetailActivity.class);
		intent.putExtra("listEntity", report);
		activity.startActivity(intent);
	}
}
