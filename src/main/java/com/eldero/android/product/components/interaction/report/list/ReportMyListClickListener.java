/*
 * Opens the user's own report list, or first the login screen for the stored login type when no
 * user is logged in locally.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.interaction.report.activity.ReportMyListActivity;

class ReportMyListClickListener implements View.OnClickListener {
    final ReportListFragment fragment;

    ReportMyListClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No local user info means the user is logged out. loginType "1" picks phone, "2" common,
        // "3" social and "4" group login, while any other value leaves the intent without a target
        // class.
        if (fragment.userModel.getLocalUserInfo() == null) {
            Intent intent = new Intent();
            if ("2".equals(fragment.loginType)) {
                intent.setClass(fragment.getActivity(), UserCommonLogin.class);
            } else if ("1".equals(fragment.loginType)) {
                intent.setClass(fragment.getActivity(),
                        UserPhoneLogin.class);
            } else if ("3".equals(fragment.loginType)) {
                intent.setClass(fragment.getActivity(),
                        UserSocialLogin.class);
            } else if ("4".equals(fragment.loginType)) {
                intent.setClass(fragment.getActivity(), UserGroupLogin.class);
            }

            // The tragetName extra gives the login screen the full class name of
            // ReportMyListActivity; unlike the send button, this listener passes no sort list.
            intent.putExtra("tragetName",
                    "com.eldero.android.product.components.interaction.report.activity.ReportMyListActivity");
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(),
                    ReportMyListActivity.class);
            fragment.startActivity(intent);
        }
    }
}
