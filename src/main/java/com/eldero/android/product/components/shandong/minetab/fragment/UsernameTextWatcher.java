/*
 * Clears LoginFragment's passwordEdit on every change to the watched username field, including a
 * change made by setText.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 账号改变时清空密码
 */
class UsernameTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    UsernameTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit wipes the password, even one that leaves the same text, so a filled-in password
        // never carries over to another account.
        fragment.passwordEdit.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
