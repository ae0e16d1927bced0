/*
 * Binds a list of ReportEntity objects to rows inflated from report_list_item, filling in the
 * title, author and post time. The adapter reads the caller's list directly rather than a copy.
 */
package com.eldero.android.product.components.interaction.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.util.ArrayList;

/**
 * Rows of the report lists: the report's title, its author and its time.
 */
public class ReportListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list itself, not a copy, so the count and rows follow whatever it holds at each
	 * call.
	 */
	private final ArrayList<ReportEntity> reports;

	public ReportListAdapter(Context context, ArrayList<ReportEntity> reports) {
		this.context = context;
		this.reports = reports;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id does not stay with a report when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row keeps its old texts until the three setText calls below overwrite all of
		// them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.report_list_item, parent, false);
		}
		// A null or empty user name shows a fixed placeholder text instead.
		ReportEntity report = reports.get(position);
		((TextView) convertView.findViewById(R.id.report_item_title)).setText(report.getTitle());
		((TextView) convertView.findViewById(R.id.report_item_name)).setText(
				report.getUserName() == null || "".equals(report.getUserName()) ? "游客" : report.getUserName());
		((TextView) convertView.findViewById(R.id.report_item_time)).setText(report.getPostTime());
		return convertView;
	}
}
