/*
 * Binds InfoListEntity rows to recycled views. The list is held by reference, so setData and
 * updateData swap it and redraw. The save-data flag is read from shared preferences once, in the
 * constructor, so a change to that setting shows only in a new adapter.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

/**
 * One news row: title (grey once read), time and the first picture; the save-data setting hides
 * the picture.
 */
public class InfoListAdapter extends BaseAdapter {

	private ArrayList<InfoListEntity> entities;
	private Activity activity;
	private boolean saveFlowOpen;

	public InfoListAdapter(ArrayList<InfoListEntity> entities, Activity activity) {
		this.entities = entities;
		this.activity = activity;
		saveFlowOpen = activity.getSharedPreferences("config_info", 0).getBoolean("issetting_saveflowopen", false);
	}

	public void setData(ArrayList<InfoListEntity> entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	public void updateData(ArrayList<InfoListEntity> entities) {
		setData(entities);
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
		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoListEntity entity = entities.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item, null);
		}
		TextView title = ViewFinder.get(convertView, R.id.infolist_item_title);
		TextView time = ViewFinder.get(convertView, R.id.infolist_item_time);
		ImageView image = ViewFinder.get(convertView, R.id.infolist_item_img);
		title.setText(entity.getInfotitle());
		// Both colours are set because a recycled row may still carry the other one.
		title.setTextColor(entity.isRead() ? Color.GRAY : Color.BLACK);
		time.setText(entity.getTime());
		String imageUrl = entity.getImageurl();
		// The image is hidden in save-data mode and for a null or empty URL; visibility is set on
		// every bind because rows are reused.
		if (saveFlowOpen || imageUrl == null || "".equals(imageUrl)) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			// Only the first of several comma-separated URLs is shown: "a.jpg,b.jpg" loads
			// "a.jpg".
			ImageLoaderHelper.displayImage(imageUrl.split(",")[0], image, null);
		}
		return convertView;
	}
}
