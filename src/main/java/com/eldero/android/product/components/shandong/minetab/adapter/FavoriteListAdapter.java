/*
 * Binds CollectItem entries to sd_item_favoritelist rows, showing each item's name and collect
 * date exactly as stored, with no formatting or visibility logic.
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
import com.eldero.android.product.components.shandong.minetab.data.CollectItem;

import java.util.ArrayList;

public class FavoriteListAdapter extends BaseAdapter {

	private ArrayList<CollectItem> items = new ArrayList<CollectItem>();
	private Context context;
	
	/**
	 * The caller's list replaces the initial empty one and is read on every getCount and getView
	 * call.
	 */
	public FavoriteListAdapter(ArrayList<CollectItem> items, Context mContext) {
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
		// The position serves as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectItem item = items.get(position);
		
		// A layout is inflated only when no recycled row is offered; both texts are set on every
		// call, so reused rows never show stale values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_item_favoritelist, null);
		}
		
		TextView tv_name = ViewFinder.get(convertView, R.id.tv_name);
		TextView tv_time = ViewFinder.get(convertView, R.id.tv_time);
		
		tv_name.setText(item.getItemName());
		tv_time.setText(item.getCollectDate());
		
		return convertView;
	}

}
