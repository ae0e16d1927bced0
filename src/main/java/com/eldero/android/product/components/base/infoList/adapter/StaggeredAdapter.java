/*
 * Binds a flat list of entities to grid cells, each showing a title and, optionally, the first
 * image URL of its entity. The data-saving setting is read once from the "config_info" preferences
 * in the constructor, so a change only takes effect for a new adapter; while it is on, every cell
 * hides its image. Images load through ImageLoaderHelper with a StaggeredImageListener, which
 * resizes the cell's image to the bitmap's aspect ratio once it arrives.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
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

public class StaggeredAdapter extends BaseAdapter {

	Activity activity;
	private ArrayList<InfoListEntity> entities = null;
	
	private SharedPreferences preferences;
	private Boolean saveFlowOpen;

	public StaggeredAdapter(ArrayList<InfoListEntity> entities, Activity activity) {
		this.activity = activity;
		this.entities = entities;
		
		this.preferences = activity.getSharedPreferences("config_info", 0);
		this.saveFlowOpen = preferences.getBoolean("issetting_saveflowopen", false);
	}

	/**
	 * Keeps the passed list reference rather than a copy, then redraws; getCount and getView read
	 * whichever list was passed last.
	 */
	public void setData(ArrayList<InfoListEntity> entities) {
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
		final InfoListEntity entity = entities.get(position);
		String infoTitle = entity.getInfotitle();
		String infoImageUrl = entity.getImageurl();
		
		if (this.saveFlowOpen) {
			infoImageUrl = "";
		} else if (infoImageUrl == null || "".equals(infoImageUrl)) {
			infoImageUrl = "";
		} else {
			// Only the text before the first comma is kept, e.g. "a.jpg,b.jpg" becomes "a.jpg".
			if (infoImageUrl.contains(",")) {
				infoImageUrl = infoImageUrl.split(",")[0];
			}
		}
		
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			convertView = layoutInflater.inflate(R.layout.infolist_staggered_item, null);
		}
		final ImageView imageView = ViewFinder.get(convertView,R.id.news_pic);
		TextView title = ViewFinder.get(convertView, R.id.news_title);
		title.setText(infoTitle);
		// Visibility is set on both branches because convertView may be a recycled cell whose
		// image was hidden or shown for an earlier entity.
		if (!"".equals(infoImageUrl)) {
			imageView.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(infoImageUrl, imageView,
					new StaggeredImageListener(this, imageView));
		} else {
			imageView.setVisibility(View.GONE);
		}		

		return convertView;
	}
	
}
