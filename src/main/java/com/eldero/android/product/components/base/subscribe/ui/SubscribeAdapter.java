/*
 * Adapter for subscribable resources with a toggle per row. getView shows the name and icon, and
 * an add or cancel image depending on isSubscribed. It also attaches a SubscribeClickListener for
 * that row. The click asks SubscribeModel to subscribe or unsubscribe. The model reports back
 * through this adapter's SubscribeHandler, which flips the entity's flag by position and calls
 * notifyDataSetChanged so the button is redrawn. entities, subscribeModel and loginId are
 * package-private so those helpers can reach them.
 */
package com.eldero.android.product.components.base.subscribe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class SubscribeAdapter extends BaseAdapter {
	private Context context;
	ArrayList<SubscribeEntity> entities = new ArrayList<SubscribeEntity>();
	/**
	 * Field initializers run before the constructor body, so the handler already exists when the
	 * model is built with it.
	 */
	public Handler handler = new SubscribeHandler(this);
	SubscribeModel subscribeModel;
	String loginId;
	
	public SubscribeAdapter(Context context,
			ArrayList<SubscribeEntity> entities,String loginId) {
		super();
		this.context = context;
		this.entities = entities;
		this.loginId=loginId;
		// The model gets this adapter's handler, which is how subscribe results return to the
		// list.
		subscribeModel = new SubscribeModel(context, handler);
	}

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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_infolist_item, null);
		}
		TextView plistTitle = (TextView) ViewFinder.get(convertView, R.id.subscribe_title);
		final ImageView addView = (ImageView) ViewFinder.get(convertView, R.id.subscribe_add);
		ImageView img = (ImageView) ViewFinder.get(convertView, R.id.subscribe_icon);
		final ProgressBar progressBar = (ProgressBar) ViewFinder.get(convertView,
				R.id.subscribe_progressbar);
		RelativeLayout rl = (RelativeLayout) ViewFinder.get(convertView, R.id.subscribe_rl);
		plistTitle.setText(entity.getResourceName());
		ImageLoaderHelper.displayImage(entity.getCateimgUrl(), img,
				new SubscribeIconCallback(this));
		// Both branches set the background because a recycled row keeps the image of its previous
		// entity.
		if (entity.isSubscribed()) {
			addView.setBackgroundResource(R.drawable.subscribe_cancel);
		} else {
			addView.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
		}
		// Each bind creates a new listener holding this row's views, entity and position. A
		// recycled row therefore acts on the entity it currently shows.
		rl.setOnClickListener(new SubscribeClickListener( this,addView, progressBar, entity, position));
		return convertView;
	}

}
