/*
 * Opens ReportDetailActivity for a tapped report row. It first records the entry's info id and
 * type in static AppConfig fields, then passes the report entity as the listEntity extra.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.report.activity.ReportDetailActivity;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final ReportListFragment fragment;

    ReportItemClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // List positions run one ahead of reportList indices, so tapping position 3 opens entry 2.
        intent.putExtra("listEntity",
                fragment.reportList.get(position - 1));
        AppConfig.currentInfoId = fragment.reportList.get(position - 1).getInfoId();
        AppConfig.currentInfoType = fragment.reportList.get(position - 1).getInfoType();
        intent.setClass(fragment.getActivity(), ReportDetailActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
