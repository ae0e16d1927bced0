/*
 * Binds ComplaintItem entries to sd_item_complaint rows, showing the title, the labelled submit
 * date, the handling department when one is set, and a state icon when an apply date is present. A
 * row is inflated only when the list offers no view to reuse. For that reason each visibility is
 * set in both branches, so a recycled row never keeps the previous row's state.
 */
package com.eldero.android.product.components.shandong.minetab.adapter;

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
import com.eldero.android.product.components.shandong.minetab.data.ComplaintItem;

import java.util.ArrayList;

public class ComplaintAdapter extends BaseAdapter {

	private ArrayList<ComplaintItem> items = new ArrayList<ComplaintItem>();
	private Context context;
	
	public ComplaintAdapter(ArrayList<ComplaintItem> items, Context mContext) {
		// The caller's list replaces the initial empty one. getCount and getView read it directly,
		// so after changing it the caller must call notifyDataSetChanged.
		this.items = items;
		context = mContext;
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
		// The row position doubles as the item id, so ids shift when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComplaintItem item = items.get(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_item_complaint, null);
		}
		TextView tv_name = ViewFinder.get(convertView, R.id.tv_name);
		TextView tv_time = ViewFinder.get(convertView, R.id.tv_time);
		TextView tv_dept = ViewFinder.get(convertView, R.id.tv_dept);
		ImageView img_state = ViewFinder.get(convertView, R.id.img_state);
		
		String strdept = "";
		if (!TextUtils.isEmpty(item.getAnswerDept())) {
			strdept = item.getAnswerDept();
		}
		
		// INVISIBLE rather than GONE keeps the department line's space in the layout even when no
		// department is set.
		if (TextUtils.isEmpty(item.getAnswerDept())) {
			tv_dept.setVisibility(View.INVISIBLE);
		}else {
			tv_dept.setText("办理机构："+strdept);
			tv_dept.setVisibility(View.VISIBLE);
		}
		
		tv_name.setText(item.getTitleText());
		tv_time.setText("提交时间："+item.getSubmitDate());
		
		// The icon depends only on whether an apply date exists, not on its value.
		if (!TextUtils.isEmpty(item.getApplyDate())) {
			img_state.setVisibility(View.VISIBLE);
		}else {
			img_state.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
