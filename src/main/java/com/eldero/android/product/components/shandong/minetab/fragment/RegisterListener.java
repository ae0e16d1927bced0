/*
 * Opens the citizen registration web page inside ServiceLinkContentActivity.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

class RegisterListener implements View.OnClickListener{

    final LoginFragment fragment;

    RegisterListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ServiceLinkContentActivity.class);
        // The link has no type parameter, unlike the forgot-password link, so both login tabs open
        // the same page.
        intent.putExtra("webapplyurl", "http://gov-service.example/sdjis/client/app/perregister.do");
        intent.putExtra("title", "注册");
        fragment.startActivity(intent);
    }
}
