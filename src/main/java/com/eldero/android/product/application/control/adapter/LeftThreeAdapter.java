/*
 * Binds each IndexFrameEntity's name and first picture to a recycled row using the three-column
 * item layout. It sets no background or selection state, so how a row looks comes only from its
 * layout and content.
 */
package com.eldero.android.product.application.control.adapter;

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
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class LeftThreeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the constructor argument, so a null list makes getCount throw.
	 */
	private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();

	public LeftThreeAdapter(ArrayList<IndexFrameEntity> entities, Context context) {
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
		// Ids are positions and are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexFrameEntity entity = entities.get(position);
		if (convertView == null) {
			// Inflation happens only when there is no view to recycle.
			convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_three_item, null);
		}
		ImageView channelImg = (ImageView) ViewFinder.get(convertView, R.id.channel_img);
		TextView channelTitle = (TextView) ViewFinder.get(convertView, R.id.channel_title);

		channelTitle.setText(entity.getName());

		// Each bind starts a new asynchronous load with a new callback that writes into the view
		// it is given.
		ImageLoaderHelper.displayImage(entity.getFirstPic(), channelImg, new LeftThreeImageCallback(this));
		return convertView;
	}
}
