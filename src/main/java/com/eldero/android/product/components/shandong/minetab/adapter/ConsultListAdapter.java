/*
 * Binds ConsultItem entries to sd_item_consultlist rows, showing the title, the labelled submit
 * time, the handling department when present, and a state icon only when isAnswer is exactly "1".
 * A row is inflated only when no recycled view is offered. Each visibility is therefore set in
 * both branches, so a reused row does not carry over the previous row's state.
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
import com.eldero.android.product.components.shandong.minetab.data.ConsultItem;

import java.util.ArrayList;

public class ConsultListAdapter extends BaseAdapter{
	
	private ArrayList<ConsultItem> items = new ArrayList<ConsultItem>();
	private Context context;
	
	/**
	 * The caller's list is used directly rather than the initial empty one, so changes the caller
	 * makes show up after notifyDataSetChanged.
	 */
	public ConsultListAdapter(ArrayList<ConsultItem> items, Context mContext){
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
		ConsultItem item = items.get(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_item_consultlist, null);
		}
		
		TextView tv_dept = ViewFinder.get(convertView, R.id.tv_dept);
		TextView tv_name = ViewFinder.get(convertView, R.id.tv_name);
		TextView tv_time = ViewFinder.get(convertView, R.id.tv_time);
		ImageView img_state = ViewFinder.get(convertView, R.id.img_state);
		
		String strdept = "";
		if (!TextUtils.isEmpty(item.getAnswerDept())) {
			strdept = item.getAnswerDept();
		}
		// A null or empty isAnswer becomes "". For example, "1" shows the icon, while "0" or ""
		// hides it with GONE.
		String strisanswer = "";
		if (!TextUtils.isEmpty(item.getIsAnswer())) {
			strisanswer = item.getIsAnswer();
		}
		
		// INVISIBLE keeps the department line's space when no department is set, instead of
		// collapsing it.
		if (TextUtils.isEmpty(item.getAnswerDept())) {
			tv_dept.setVisibility(View.INVISIBLE);
		}else {
			tv_dept.setText("办理机构："+strdept);
			tv_dept.setVisibility(View.VISIBLE);
		}
		
		tv_name.setText(item.getTitleText());
		// The time is appended as-is; a null submit time prints "null" after the label, because
		// Java string concatenation does so.
		tv_time.setText("提交时间："+item.getSubmitTime());
		
		if ("1".equals(strisanswer)) {
			img_state.setVisibility(View.VISIBLE);
		}else {
			img_state.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
