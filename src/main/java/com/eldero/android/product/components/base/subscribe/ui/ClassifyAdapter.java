/*
 * List adapter for category names. Each row shows an entity's class name. The row whose position
 * equals the static SubscribeListActivity.classifyPosition is drawn in top_bg_color, and the
 * others in grey. That highlight follows classifyPosition only when the list redraws, for example
 * through setClassifies.
 */
package com.eldero.android.product.components.base.subscribe.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeClassifyEntity;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SubscribeClassifyEntity> classifies = new ArrayList<SubscribeClassifyEntity>();

	public ClassifyAdapter(Context context,
			ArrayList<SubscribeClassifyEntity> classifies) {
		super();
		this.context = context;
		// The list is kept by reference. A null list makes getCount throw.
		this.classifies = classifies;
	}

	public void setClassifies(ArrayList<SubscribeClassifyEntity> classifies) {
		this.classifies = classifies;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return classifies.size();
	}

	@Override
	public Object getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribeClassifyEntity entity = classifies.get(position);
		// A new row is inflated only when there is no recycled one to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscribe_classify_item, null);
		}
		TextView classifytitle = (TextView) ViewFinder.get(convertView,
				R.id.classify_item_title);
		classifytitle.setText(entity.getClassname());
		// Both branches set a color because a recycled row keeps the color of its previous
		// position.
		if (SubscribeListActivity.classifyPosition == position) {
			classifytitle.setTextColor(context.getResources().getColor(
					R.color.top_bg_color));
		} else {
			classifytitle.setTextColor(Color.parseColor("#999999"));
		}
		return convertView;
	}

}
