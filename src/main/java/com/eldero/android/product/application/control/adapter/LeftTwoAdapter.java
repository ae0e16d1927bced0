/*
 * Binds each IndexFrameEntity's name and first picture to a recycled row. On every getView it sets
 * the row background from the position and the static LeftTwoFragment.selectedIndex, so changing
 * the selection needs the rows to be bound again.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.application.control.leftmenu.LeftTwoFragment;

import java.util.ArrayList;

/**
 * Two-column left menu. Rows alternate backgrounds, and LeftTwoFragment.selectedIndex picks the
 * highlighted one.
 */
public class LeftTwoAdapter extends BaseAdapter {
  private Context context;
  /**
   * Replaced by the constructor argument, so a null list makes getCount throw.
   */
  private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();

  public LeftTwoAdapter(ArrayList<IndexFrameEntity> entities, Context context) {
    this.entities = entities;
    this.context = context;
  }

  @Override
  public int getCount() {
    return this.entities.size();
  }

  @Override
  public Object getItem(int position) {
    return this.entities.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions and are not stable across data changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    IndexFrameEntity entity = entities.get(position);
    if (convertView == null) {
      // Rows are inflated only when no view is offered for reuse.
      convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_two_item, null);
    }
    ImageView channelImg = (ImageView) ViewFinder.get(convertView, R.id.channel_img);
    TextView channelTitle = (TextView) ViewFinder.get(convertView, R.id.channel_title);

    channelTitle.setText(entity.getName());

    // A fresh callback is created per bind, and it sets the loaded bitmap on the view it is given.
    ImageLoaderHelper.displayImage(entity.getFirstPic(), channelImg, new LeftTwoImageCallback(this));

    // Example: with selectedIndex 3, position 0 gets item_1, position 1 gets item_2, and position
    // 3 gets the selected color. Every branch sets a background, so recycled rows never carry over
    // the old one. The background goes on the whole row view, not an inner layout.
    if (LeftTwoFragment.selectedIndex != position) {
      if (position % 2 == 0) {
        convertView.setBackgroundResource(R.drawable.product_two_column_item_1);
      } else {
        convertView.setBackgroundResource(R.drawable.product_two_column_item_2);
      }
    } 
    else {
      convertView.setBackgroundResource(R.color.two_coloum_item_selected);
    }
    return convertView;
  }
}
