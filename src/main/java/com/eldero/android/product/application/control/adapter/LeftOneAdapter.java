/*
 * Binds each IndexFrameEntity's name and first picture to a recycled row view. The row background
 * is decided on every getView by comparing the position with the static
 * LeftOneFragment.selectedIndex. A change to that index therefore shows only after the rows are
 * bound again, for example after notifyDataSetChanged.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.application.control.leftmenu.LeftOneFragment;

import java.util.ArrayList;

/**
 * Left menu list with one row per IndexFrameEntity. The highlighted row follows
 * LeftOneFragment.selectedIndex.
 */
public class LeftOneAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, so passing null makes
	 * getCount throw.
	 */
	private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();

	public LeftOneAdapter(ArrayList<IndexFrameEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.entities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexFrameEntity entity = entities.get(position);
		// Inflates only when the list has no view to recycle; otherwise the old row is rebound in
		// place.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_one_item, null);
		}
		// The three child views are looked up through ViewFinder on every bind, recycled or not.
		RelativeLayout item = (RelativeLayout) ViewFinder.get(convertView, R.id.item_rl);
		ImageView channelImg = (ImageView) ViewFinder.get(convertView, R.id.channel_img);
		TextView channelTitle = (TextView) ViewFinder.get(convertView, R.id.channel_title);

		channelTitle.setText(entity.getName());
		// A new callback is created on each bind, and it sets the loaded bitmap on the view the
		// loader reports.
		ImageLoaderHelper.displayImage(entity.getFirstPic(), channelImg, new LeftOneImageCallback(this));

		// Both branches set a background, so a recycled row never keeps the highlight from its
		// previous position.
		if (LeftOneFragment.selectedIndex != position) {
			item.setBackgroundResource(R.color.transparent);
		} else {
			item.setBackgroundResource(R.color.one_coloum_item_selected);
		}
		return convertView;
	}

}
