/*
 * Binds the caller's SuggestionItem list to rows from suggestion_list_item, showing each item's
 * title, person and opinion time. It reads the list directly, so changes show once the list
 * redraws.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;

import java.util.ArrayList;

/**
 * Rows of the opinion list: title, who gave it and when.
 */
public class SuggestionListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<SuggestionItem> items;

	public SuggestionListAdapter(Context context, ArrayList<SuggestionItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All three texts of a reused row are overwritten, so no values from its old item remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.suggestion_list_item, parent, false);
		}
		SuggestionItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.suggestion_item_title)).setText(item.getTitleName());
		((TextView) convertView.findViewById(R.id.suggestion_item_name)).setText(item.getPersonName());
		((TextView) convertView.findViewById(R.id.suggestion_item_time)).setText(item.getOpinionTime());
		return convertView;
	}
}
