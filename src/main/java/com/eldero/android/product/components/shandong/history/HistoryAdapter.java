/*
 * Lists saved history records, one text per row, each with a delete icon. Each bind attaches a
 * fresh DeleteClickListener holding the adapter, the row position and the text. That listener and
 * DeleteDialogCallback read and change records, context, infoMap and deleteListener directly,
 * which is why those fields are package-private. The list and map are the caller's own objects, so
 * a delete changes them for the caller too.
 */
package com.eldero.android.product.components.shandong.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史记录展示的adapter，包含了一个删除的回调
 */

public class HistoryAdapter extends BaseAdapter {
    List<BjAccount> records = new ArrayList<>();
    Context context;
    HashMap<String, String> infoMap = new HashMap<>();
    /**
     * May stay null; the delete callback then skips the notice but still removes the row.
     */
    InquiryFragment.DeleteListener deleteListener;

    public HistoryAdapter(List<BjAccount> records, Context context, HashMap<String, String> map) {
        this.records = records;
        this.context = context;
        this.infoMap = map;
    }

    public void setDeleteListener(InquiryFragment.DeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BjAccount data = records.get(position);
        HistoryViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sd_item_history_accout, null);
            viewHolder = new HistoryViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_bjbh);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        // A null or empty value shows as blank text, and the blank is what the delete passes on.
        String bjbh = "";
        if (!TextUtils.isEmpty(data.getBjbh())) {
            bjbh = data.getBjbh();
        }
        viewHolder.titleView.setText(bjbh);
        // Replaced on every bind so a recycled row never keeps the position of its previous
        // record.
        viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position, bjbh));
        return convertView;
    }

    class HistoryViewHolder {
        private TextView titleView;
        private ImageView deleteView;
    }

}
