/*
 * Opens ReportSendActivity for a logged-in user. Otherwise it opens the login screen chosen by
 * loginType, with ReportSendActivity named in the tragetName extra. In both cases the fragment's
 * sort list goes along in a Bundle under tragetBundle.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.interaction.report.activity.ReportSendActivity;

class ReportSendClickListener implements View.OnClickListener {
    final ReportListFragment fragment;

    ReportSendClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserInfoEntity userInfo = fragment.userModel.getLocalUserInfo();
        Intent intent = new Intent();
        if (userInfo == null) {
            // Not logged in: open the login screen matching the configured login type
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

            intent.putExtra("tragetName",
                    "com.eldero.android.product.components.interaction.report.activity.ReportSendActivity");
        } else {
            intent.setClass(fragment.getActivity(),
                    ReportSendActivity.class);
        }

        // sortList holds whatever the sort request has returned so far; before that reply arrives,
        // it is the empty list the fragment starts with.
        Bundle bundle = new Bundle();
        bundle.putSerializable("sortList", fragment.sortList);
        intent.putExtra("tragetBundle", bundle);
        fragment.startActivity(intent);
    }
}
