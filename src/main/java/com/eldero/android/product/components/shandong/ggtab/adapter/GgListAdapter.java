/*
 * Binds the fragment's shared list of GgTabBean to rows of sd_item_gglist. Each row shows the
 * notice's name, applicant, project id, time and result text, plus one of two images chosen by the
 * result.
 */
package com.eldero.android.product.components.shandong.ggtab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.ggtab.model.GgTabBean;

import java.util.ArrayList;

public class GgListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list instance, so changes the
     * caller makes show after notifyDataSetChanged.
     */
    private ArrayList<GgTabBean> items = new ArrayList<GgTabBean>();
    private Context context;


    public GgListAdapter(ArrayList<GgTabBean> items, Context context) {
        this.items = items;
        this.context = context;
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
        // Row ids are positions, so an id refers to a different notice after a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GgTabBean bean = this.items.get(position);
        // A recycled row is reused, and all six views are set below on every call, so no text or
        // image is left over from an earlier bean.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sd_item_gglist, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView applicantView = (TextView) convertView.findViewById(R.id.tv_applicant);
        TextView sbhView = (TextView) convertView.findViewById(R.id.tv_sbh);
        TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
        TextView resultView = (TextView) convertView.findViewById(R.id.tv_result);
        ImageView resultImage = (ImageView)convertView.findViewById(R.id.img_result);
        nameView.setText(bean.getProjectName());
        applicantView.setText(bean.getApplicant());
        sbhView.setText(bean.getProjectId());
        timeView.setText(bean.getOccurTime());
        // A null or empty result becomes "", which selects the second image.
        String result = TextUtils.isEmpty(bean.getDoneResult())?"":bean.getDoneResult();
        resultView.setText(result);
        // Only the exact text 准予许可 selects sd_gg_item_zyxk; any other value, including empty, gets
        // sd_gg_item_byxk.
        if("准予许可".equals(result)) {
            resultImage.setImageResource(R.drawable.sd_gg_item_zyxk);
        } else {
            resultImage.setImageResource(R.drawable.sd_gg_item_byxk);
        }

        return convertView;
    }

}
