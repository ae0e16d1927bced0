/*
 * Receives login results from MineTabRequester on the handler's thread and updates the
 * LoginFragment that owns the progress dialog.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.view.ToastHelper;

class LoginHandler extends Handler {
    final LoginFragment fragment;

    LoginHandler(LoginFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        // Runs for every message code, including unknown ones, so the non-cancelable dialog never
        // stays up after a reply arrives.
        fragment.progressDialog.dismiss();
        switch (msg.what) {
            case 500: //登录异常
                ToastHelper.getInstance().show("登录异常", fragment.getActivity());
                break;
            case 12://登录成功
                // On success the hosting activity closes, returning to whatever screen launched
                // login.
                fragment.getActivity().finish();
                break;
            case 11: //登录失败
                // For code 11, msg.obj must be the failure text as a String; it is shown as-is.
                ToastHelper.getInstance().show((String) msg.obj, fragment.getActivity());
                break;
            default:
                break;
        }
    }
}
