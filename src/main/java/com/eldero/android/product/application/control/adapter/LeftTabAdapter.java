/*
 * Binds each IndexFrameEntity's name and first picture to a recycled tab row. Unlike the other
 * left-menu adapters, it has no selection highlight: every row looks the same apart from its
 * content.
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

import java.util.ArrayList;

public class LeftTabAdapter extends BaseAdapter {
  private Context context;
  private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();

  public LeftTabAdapter(ArrayList<IndexFrameEntity> entities, Context context) {
    this.entities = entities;
    this.context = context;
  }

  @Override
  public int getCount() {
    // The constructor's list replaces the default empty one, so a null list makes getCount throw.
    return this.entities.size();
  }

  @Override
  public Object getItem(int position) {
    return this.entities.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions and change if the list is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    IndexFrameEntity entity = entities.get(position);
    // Rows are inflated only when no view is offered for reuse.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.product_tab_left_item, null);
    }
    ImageView channelImg = (ImageView) ViewFinder.get(convertView, R.id.channel_img);
    TextView channelTitle = (TextView) ViewFinder.get(convertView, R.id.channel_title);

    channelTitle.setText(entity.getName());
    // A fresh callback is created per bind; the image is loaded asynchronously into channelImg.
    ImageLoaderHelper.displayImage(entity.getFirstPic(), channelImg, new LeftTabImageCallback(this));
    return convertView;
  }
}
