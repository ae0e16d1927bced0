/*
 * Opens the secondary slide menu when the top menu button is tapped; when the hosting activity is
 * not a SlideMenuActivity, the tap does nothing.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class ReportMenuClickListener implements View.OnClickListener {
    final ReportListFragment fragment;

    ReportMenuClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showSecondaryMenu();
        }
    }
}
