/*
 * Row click that toggles a subscription. It hides the button and shows the progress bar. It then
 * calls SubscribeModel.updateSubscribe with operation 2 when the entity is already subscribed, or
 * 1 otherwise, along with the resource id, login id, position and both views. These codes match
 * what SubscribeHandler reads from arg1: 1 marks the entity subscribed and 2 clears it.
 */
package com.eldero.android.product.components.base.subscribe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

class SubscribeClickListener implements View.OnClickListener {
	
	final SubscribeAdapter adapter;
	final ImageView addView;
	final ProgressBar progressBar;
	final SubscribeEntity entity;
	final int position;
	
	SubscribeClickListener(SubscribeAdapter adapter, ImageView addView, ProgressBar progressBar, 
			SubscribeEntity entity, int position) {
		this.adapter = adapter;
		this.addView = addView;
		this.progressBar = progressBar;
		this.entity = entity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The button is hidden and the spinner shown before the request. Both views are passed to
		// the model.
		addView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// 发出订阅请求
		if (entity.isSubscribed() == true) {
			adapter.subscribeModel.updateSubscribe(entity.getResourceId(),
					adapter.loginId, 2, position, addView,
					progressBar);
		} else {
			adapter.subscribeModel.updateSubscribe(entity.getResourceId(),
					adapter.loginId, 1, position, addView,
					progressBar);
		}
	}

}
