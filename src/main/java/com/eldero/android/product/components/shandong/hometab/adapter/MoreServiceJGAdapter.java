/*
 * Backs the department grid: each cell shows a name over the default loading icon. Recycled cells
 * are reused by looking up their children with ViewFinder instead of a holder.
 */
package com.eldero.android.product.components.shandong.hometab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceJGEntity;

import java.util.ArrayList;

/**
 * 更多服务 机构Grid适配器
 */
public class MoreServiceJGAdapter extends BaseAdapter {
	private ArrayList<MoreServiceJGEntity> homeList = new ArrayList<MoreServiceJGEntity>();
	private Context context;

	public MoreServiceJGAdapter(ArrayList<MoreServiceJGEntity> homeList, Context context) {
		// The caller's list is kept by reference, so changes to it show after
		// notifyDataSetChanged.
		this.homeList = homeList;
		this.context = context;
	}

	public int getCount() {
		return homeList.size();
	}

	public Object getItem(int position) {
		return homeList.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift whenever rows are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MoreServiceJGEntity entity = homeList.get(position);
		if (convertView == null) {
			// With a null parent, the layout params on the item's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_moreservice_grid_leftpic_item, null);
		}
		ImageView img_icon = (ImageView) ViewFinder.get(convertView, R.id.img_icon);
		TextView tv_name = (TextView) ViewFinder.get(convertView, R.id.tv_name);
		// Every bind resets the icon, so a recycled cell never keeps an earlier row's image.
		img_icon.setImageResource(R.drawable.sd_default_iloading_icon);
		// The short name fits the cell; the full name stands in when there is none.
		tv_name.setText(TextUtils.isEmpty(entity.getShortname()) ? entity.getResourcename() : entity.getShortname());
		return convertView;
	}
}
