/*
 * Applies subscribe results to the adapter on the looper of the thread that built it. For
 * WHAT_SUBSCRIBE, arg1 is the operation and arg2 is the list position. Other message codes are
 * ignored.
 */
package com.eldero.android.product.components.base.subscribe.ui;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class SubscribeHandler extends Handler {
	
	final SubscribeAdapter adapter;
	
	SubscribeHandler(SubscribeAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SubscribeModel.WHAT_SUBSCRIBE) {
			int operation = msg.arg1;
			int position = msg.arg2;
			if (operation == 1) {
				adapter.entities.get(position).setSubscribed(true);
			} else if (operation == 2) {
				adapter.entities.get(position).setSubscribed(false);
			}
			// The list redraws even when arg1 is neither 1 nor 2, in which case no flag has
			// changed.
			adapter.notifyDataSetChanged();
		}
	}
}
