/*
 * Validates the login form of a LoginFragment, then shows a blocking progress dialog and starts
 * the login request. The outcome is handled later by the LoginHandler that the fragment gave to
 * its requester.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.view.View;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

class LoginClickListener implements View.OnClickListener{
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String username = fragment.usernameEdit.getText().toString();
        String password = fragment.passwordEdit.getText().toString();
        // Only an exact empty string is rejected, so a value of spaces passes. Username is checked
        // first, so at most one toast appears per click.
        if ("".equals(username)) {
            ToastHelper.getInstance().show(fragment.usernameEdit.getHint() + "不能为空", fragment.getActivity());
        } else if ("".equals(password)) {
            ToastHelper.getInstance().show(fragment.passwordEdit.getHint() + "不能为空", fragment.getActivity());
        } else {
            // cancelable(false) keeps the dialog up until LoginHandler dismisses it, which it does
            // first for every message it gets.
            fragment.progressDialog = new MaterialDialog.Builder(fragment.getActivity())
                    .theme(Theme.LIGHT)
                    .content("正在登录，请稍后...")
                    .progress(true, 0).cancelable(false).show();
            // Tab 0 maps to "1" and any other tab to "2", matching initViews. The forgot-password
            // link reads the value stored here.
            fragment.userType = fragment.tabPosition == 0 ? "1" : "2";
            fragment.loginTask.login(username, password, fragment.userType);
        }
    }
}
