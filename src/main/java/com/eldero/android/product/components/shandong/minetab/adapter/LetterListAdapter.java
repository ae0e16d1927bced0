/*
 * Binds ProjectItem entries to sd_item_letterlist rows, showing the project name, receive time and
 * state text. The state is displayed as the raw string, not mapped to an icon or colour.
 */
package com.eldero.android.product.components.shandong.minetab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.shandong.minetab.data.ProjectItem;

import java.util.ArrayList;

public class LetterListAdapter extends BaseAdapter{
	
	private ArrayList<ProjectItem> items = new ArrayList<ProjectItem>();
	private Context context;
	
	/**
	 * The caller's list is used directly, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	public LetterListAdapter(ArrayList<ProjectItem> items, Context mContext) {
		this.items = items;
		this.context = mContext;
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
		// Ids are positions, not values taken from the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectItem item = items.get(position);
		
		// A layout is inflated only when there is no view to reuse; all three texts are set on
		// every call, so no value survives from the previous row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_item_letterlist, null);
		}
		
		TextView tv_name = ViewFinder.get(convertView, R.id.tv_name);
		TextView tv_time = ViewFinder.get(convertView, R.id.tv_time);
		TextView tv_state = ViewFinder.get(convertView, R.id.tv_state);
		
		tv_name.setText(item.getProjectName());
		tv_time.setText(item.getReceiveTime());
		tv_state.setText(item.getProState());
		
		return convertView;
	}

}
