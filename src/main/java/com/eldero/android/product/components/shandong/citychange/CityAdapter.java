/*
 * Shows the cities of one group in a list, one row per CityEntry, and marks the row whose name
 * equals the name given when the adapter was built. When another group is picked, the activity
 * hands in a new list through setCities, but the chosen name never changes. Rows are recycled
 * through a CityViewHolder kept in each view's tag.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;

import java.util.ArrayList;

/**
 * 城市信息变更的adapter
 */

public class CityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CityEntry> cities;
    /**
     * Compared against each row's cityName; every row with an equal name shows the check mark, so
     * duplicate names give several.
     */
    private String selectedName;

    public CityAdapter(Context context, ArrayList<CityEntry> cities, String selectedName) {
        this.context = context;
        this.cities = cities;
        this.selectedName = selectedName;
    }

    public void setCities(ArrayList<CityEntry> cities) {
        // The adapter keeps the caller's list itself, so it must be the same list the click
        // listener indexes into.
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityEntry city = cities.get(position);
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            // Inflated without a parent, so the row ignores layout params set on its root.
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.checkView = (ImageView) convertView.findViewById(R.id.img_choose);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may still show the mark from its
        // previous city.
        if (selectedName.equals(city.getCityName())) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        // An empty cityName shows a fixed provincial label. Otherwise the first row shows a
        // fixed city-level label, and the other rows show cityName.
        if (city.getCityName().equals("")) {
            holder.titleView.setText("省级站点");
        } else if (position == 0) {
            holder.titleView.setText("市级站点");
        } else {
            holder.titleView.setText(city.getCityName());
        }
        return convertView;
    }

    class CityViewHolder {
        TextView titleView;
        ImageView checkView;
    }

}
