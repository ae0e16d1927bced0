/*
 * Backs a list of ConsultItem search results, showing each item's name in a single TextView per
 * row. The adapter reads the list reference it is given, so a caller that changes that list must
 * call notifyDataSetChanged to refresh the rows.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.zxtab.consult.ConsultItem;

import java.util.ArrayList;
import java.util.List;

public class ZxItemAdapter extends BaseAdapter {
	private List<ConsultItem> items = new ArrayList<>();
	private Context context;

	public ZxItemAdapter(List<ConsultItem> items, Context context){
		this.items = items;
		this.context = context;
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
		// Row position doubles as the id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ConsultItem item = items.get(position);
		ViewHolder holder;
		// Only a newly inflated row gets a holder and a tag. A recycled row takes the holder back
		// from its tag, which skips repeated findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.sd_item_zxitem_search, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null or empty name is shown as an empty string, so a recycled row never keeps the
		// previous item's text.
		String name = TextUtils.isEmpty(item.getName())?"":item.getName();
		holder.nameView.setText(name);
		return view;
	}

	class ViewHolder {
		private TextView nameView;
	}
}
