/*
 * Renders service list rows, each a title plus a bordered type label, using the view holder
 * pattern so that the child views of sd_item_servicelist are looked up once per inflated row. The
 * type text decides the label's border color.
 */
package com.eldero.android.product.components.shandong.hometab.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.hometab.entity.ServiceListEntity;
import com.eldero.android.product.view.BorderTextView;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

	private ArrayList<ServiceListEntity> homeList = new ArrayList<ServiceListEntity>();
	private Context context;

	public ServiceListAdapter(ArrayList<ServiceListEntity> homeList, Context context) {
		this.homeList = homeList;
		this.context = context;
	}


	public int getCount() {
		return homeList.size();
	}

	public Object getItem(int position) {
		return homeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceListEntity entity = homeList.get(position);
		ViewHolder viewHolder;
		// On first inflation the two child views are found and cached in the tag; recycled rows
		// take them back from getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sd_item_servicelist, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_typename = (BorderTextView) convertView
					.findViewById(R.id.tv_typename);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty title or type becomes an empty string, so setText never gets null and a
		// missing type falls to the default border.
		String title = TextUtils.isEmpty(entity.getTitletext())?"":entity.getTitletext();
		String titletype = TextUtils.isEmpty(entity.getTitletype())?"":entity.getTitletype();
		viewHolder.tv_name.setText(title);
		// Each of the three literal type labels gets its own border color, and anything else,
		// including an empty type, gets the fallback dark grey. The color is set on every bind so
		// a recycled row never keeps an earlier color.
		if ("常见问题".equals(titletype)) {
			viewHolder.tv_typename.setBorderColor(Color.parseColor("#EB413D"));
		}else if ("通知公告".equals(titletype)) {
			viewHolder.tv_typename.setBorderColor(Color.parseColor("#68B8DF"));
		}else if ("政策文件".equals(titletype)) {
			viewHolder.tv_typename.setBorderColor(Color.parseColor("#486DE3"));
		}else {
			viewHolder.tv_typename.setBorderColor(Color.parseColor("#4F4F4F"));
		}
		viewHolder.tv_typename.setText(titletype);
			
		return convertView;
	}
	
	/**
	 * Holds a row's child views so that reuse skips findViewById.
	 */
	class ViewHolder {

		private TextView tv_name;
		private BorderTextView tv_typename;
		
	}
}
