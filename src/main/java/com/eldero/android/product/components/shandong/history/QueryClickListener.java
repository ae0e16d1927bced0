/*
 * Reads both fields when the query button is tapped. bjbh is checked before the password, so when
 * both are empty only the bjbh toast appears.
 */
package com.eldero.android.product.components.shandong.history;

import android.view.View;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

// 点击查询按钮，首先判断是否非空，之后显示Progress并请求接口
class QueryClickListener implements View.OnClickListener {
    final InquiryFragment fragment;

    QueryClickListener(InquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        String bjbh = fragment.bjbhInput.getText().toString(), cxPassword = fragment.passwordInput
                .getText().toString();

        // Only the exact empty string is rejected; text made only of spaces still goes to the
        // query.
        if ("".equals(bjbh)) {
            ToastHelper.getInstance().show("办件编号不能为空",
                    fragment.getActivity());

        } else if ("".equals(cxPassword)) {
            ToastHelper.getInstance().show("查询密码不能为空",
                    fragment.getActivity());
        } else {

            // The dialog cannot be canceled by the back key or outside taps, and it is kept in the
            // fragment's loadingDialog. It stays on screen until code dismisses it.
            fragment.loadingDialog = new MaterialDialog.Builder(fragment.getActivity())
                    .theme(Theme.LIGHT)
                    .content("正在查询，请稍后...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            //查询办件
            fragment.presenter.queryInquiry(fragment.bjbhInput
                    .getText().toString(), fragment.passwordInput
                    .getText().toString());
        }
    }
}
