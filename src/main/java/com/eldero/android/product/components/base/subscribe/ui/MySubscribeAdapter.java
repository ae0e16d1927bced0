/*
 * Adapter for the user's own subscriptions. Each row shows the resource name, loads the category
 * icon from its URL through ImageLoaderHelper with a callback bound to this adapter, and shows the
 * top marker when the top id is non-zero. setEntities swaps in a new list and redraws it.
 */
package com.eldero.android.product.components.base.subscribe.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

import java.util.ArrayList;

public class MySubscribeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SubscribeEntity> entities = new ArrayList<SubscribeEntity>();

	public MySubscribeAdapter(Context context,
			ArrayList<SubscribeEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	/**
	 * Replaces the list by reference and triggers getView for the visible rows.
	 */
	public void setEntities(ArrayList<SubscribeEntity> entities) {
		this.entities = entities;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribeEntity entity = entities.get(position);
		// A new row is inflated only when there is no recycled one to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscribe_my_infolist_item, null);
		}
		TextView adapter_top = (TextView) ViewFinder.get(convertView,R.id.my_subscribe_top);
		TextView adapter_name = (TextView) ViewFinder.get(convertView,R.id.my_subscribe_title);	
		ImageView adapter_img = (ImageView) ViewFinder.get(convertView,R.id.my_subscribe_icon);
		// A top id of 0 hides the marker, and any other value, such as 5, shows it. Both branches
		// are needed because recycled rows carry the previous entity's state.
		if(entity.getTopid()!=0){
			adapter_top.setVisibility(View.VISIBLE);
		}else{
			adapter_top.setVisibility(View.GONE);
		}
		adapter_name.setText(entity.getResourceName());
		// A new callback tied to this adapter is handed over for every row bind.
		ImageLoaderHelper.displayImage(entity.getCateimgUrl(), adapter_img,
				new MySubscribeIconCallback(this));
		return convertView;
	}

}
