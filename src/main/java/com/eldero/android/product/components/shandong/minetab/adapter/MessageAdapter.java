/*
 * Binds MessageItem entries to sd_item_message rows, showing the type, title, abstract and a read
 * time formatted by TimeUtil. A circle marker is shown only when the read state is exactly "0".
 * Rows are reused, so the circle's visibility is set in both branches on every call.
 */
package com.eldero.android.product.components.shandong.minetab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeUtil;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.shandong.minetab.data.MessageItem;
import com.eldero.android.product.view.CircleView;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private ArrayList<MessageItem> items = new ArrayList<MessageItem>();
	private Context context;
	
	/**
	 * The caller's list replaces the initial empty one and is read directly by getCount and
	 * getView.
	 */
	public MessageAdapter(ArrayList<MessageItem> items, Context mContext) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = items.get(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_item_message, null);
		}
		
		CircleView circle = ViewFinder.get(convertView, R.id.circle);
		TextView tv_type = ViewFinder.get(convertView, R.id.tv_type);
		TextView tv_name = ViewFinder.get(convertView, R.id.tv_name);
		TextView tv_time = ViewFinder.get(convertView, R.id.tv_time);
		TextView tv_content = ViewFinder.get(convertView, R.id.tv_content);
		
		tv_type.setText(item.getMsgType());
		tv_name.setText(item.getTitle());
		
		// A missing readTime falls back to "0", so Long.parseLong still gets a number and
		// formatTime receives 0. A non-numeric readTime makes getView throw NumberFormatException.
		String strtime = "0";
		if (!TextUtils.isEmpty(item.getReadTime())) {
			strtime = item.getReadTime();
		}
		String strstate = "";
		if (!TextUtils.isEmpty(item.getReadState())) {
			strstate = item.getReadState();
		}
		
		// Only the exact state "0" shows the circle; null, empty or any other value hides it.
		// INVISIBLE keeps the circle's place in the row.
		if ("0".equals(strstate)) {
			circle.setVisibility(View.VISIBLE);
		}else {
			circle.setVisibility(View.INVISIBLE);
		}
		
		tv_time.setText(TimeUtil.formatTime(Long.parseLong(strtime)));
		
		tv_content.setText(item.getAbstractText());
		
		return convertView;
	}

}
