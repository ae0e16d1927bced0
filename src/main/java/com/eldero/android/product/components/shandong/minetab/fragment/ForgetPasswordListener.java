/*
 * Opens the forgot-password web page inside ServiceLinkContentActivity. The page address carries
 * the login screen's current account type.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

class ForgetPasswordListener implements View.OnClickListener{

    final LoginFragment fragment;

    ForgetPasswordListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ServiceLinkContentActivity.class);
        // userType is "1" or "2". It is set by LoginFragment.initViews from the tab position and
        // set again on each login click; for example, tab 1 gives "...mobileverify.do?type=2".
        intent.putExtra("webapplyurl", "http://gov-service.example/sdjis/client/app/mobileverify.do?type="+fragment.userType);
        intent.putExtra("title", "忘记密码");
        fragment.startActivity(intent);
    }
}
