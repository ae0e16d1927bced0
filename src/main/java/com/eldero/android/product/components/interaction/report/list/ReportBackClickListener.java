/*
 * Handles taps on the report list's top back control. When the hosting activity is a
 * SlideMenuActivity, the menu is opened; otherwise the hosting activity is finished, closing the
 * list.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class ReportBackClickListener implements View.OnClickListener {
    final ReportListFragment fragment;

    ReportBackClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            SlideMenuActivity menuActivity = (SlideMenuActivity) fragment.getActivity();
            menuActivity.showMenu();
        } else {
            fragment.getActivity().finish();
        }

    }
}
