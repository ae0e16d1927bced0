/*
 * Shows feedback entries, each with a login name, a formatted time and indented content, in a
 * recycled row. setItems swaps in a whole new list and asks the list view to redraw.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeUtil;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.application.data.entity.OpinionItem;

import java.util.ArrayList;

public class OpinionListAdapter extends BaseAdapter {
  private Activity activity;
  /**
   * Replaced by the constructor or by setItems; a null list makes getCount throw.
   */
  private ArrayList<OpinionItem> items = new ArrayList<OpinionItem>();

  public OpinionListAdapter(Activity activity, ArrayList<OpinionItem> items) {
    this.activity = activity;
    this.items = items;
  }

  public void setItems(ArrayList<OpinionItem> items) {
    this.items = items;
    // Notifying after the swap is what makes the attached list re-query getCount and getView.
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions and are not stable across data changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Inflates only when there is no view to recycle; the child views are then looked up through
      // ViewFinder.
      convertView = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, null);
    }
    TextView loginname = (TextView) ViewFinder.get(convertView, R.id.opinionlist_item_title);
    TextView createtime = (TextView) ViewFinder.get(convertView, R.id.opinionlist_item_time);
    TextView content = (TextView) ViewFinder.get(convertView, R.id.opinionlist_item_content);

    OpinionItem item = items.get(position);
    String loginnameStr = item.getLoginName();
    // A null or empty login name is shown as "游客".
    if (loginnameStr == null || "".equals(loginnameStr))
      loginnameStr = "游客";
    String createtimeStr = item.getCreateTime();
    // A missing time shows as empty text. Any other value has to be numeric, since it is parsed as
    // a long before formatting, and a non-numeric value throws NumberFormatException.
    if (createtimeStr == null || "".equals(createtimeStr))
      createtimeStr = "";
    else {
      createtimeStr = TimeUtil.formatTime(Long.parseLong(createtimeStr));
    }

    loginname.setText(loginnameStr);
    createtime.setText(createtimeStr);
    String contentStr = item.getContent();
    // Two full-width spaces are put in front of the content as a first-line indent.
    contentStr = "　　" + contentStr;
    content.setText(contentStr);

    return convertView;
  }

}
