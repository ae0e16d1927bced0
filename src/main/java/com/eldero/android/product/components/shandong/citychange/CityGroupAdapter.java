/*
 * Lists city groups, one row per CityGroup, and highlights the group whose groupId equals the
 * selected id with the highlight background and text colors, while other rows get the plain ones.
 * The activity calls setSelectedId when a group is tapped, which redraws the rows. Rows are
 * recycled through a GroupViewHolder kept in each view's tag.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;

import java.util.ArrayList;

/**
 * 城市分组列表展示adapter
 */

public class CityGroupAdapter extends BaseAdapter {

    private ArrayList<CityGroup> groups;
    private Context context;
    /**
     * The "1" default is always replaced by the constructor argument.
     */
    private String selectedId = "1";

    public CityGroupAdapter(Context context, ArrayList<CityGroup> groups, String selectedId) {
        this.context = context;
        this.groups = groups;
        this.selectedId = selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Only the highlight depends on this id, but notifyDataSetChanged rebinds every visible
        // row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityGroup group = groups.get(position);
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.citychoose_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set both colors because a recycled row may still carry the highlight of
        // another group.
        if (group.getGroupId().equals(selectedId)) {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.color16));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.sd_main_color_blue));
        } else {
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.titleView.setText(group.getGroupName());
        return convertView;
    }

    class GroupViewHolder {
        TextView titleView;
        LinearLayout background;
    }

}
