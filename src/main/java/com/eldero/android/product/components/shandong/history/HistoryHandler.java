/*
 * Handles results sent to the inquiry fragment and updates its views on the handler's thread.
 * Every message first closes the loading dialog. Then what 41 opens the result page, 42 shows a
 * toast, 43 takes the history list and 44 hides the dropdown toggle. Any other value only closes
 * the dialog.
 */
package com.eldero.android.product.components.shandong.history;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

import java.util.List;

class HistoryHandler extends Handler {

    final InquiryFragment fragment;

    HistoryHandler(InquiryFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {

        //关闭loading弹框
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 41://打开查询结果页面
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), ServiceLinkContentActivity.class);
                // Built from the current text of both inputs, read when the message arrives.
                String newUrl = ApiUrls.getInstance().getLetterDetailUrl(fragment.bjbhInput.getText().toString(), fragment.passwordInput.getText().toString());
                intent.putExtra("webapplyurl", newUrl);
                intent.putExtra("title", "查询结果");
                fragment.startActivity(intent);
                break;
            // msg.obj must be a String here; it becomes the toast text.
            case 42:
                //显示错误文字
                ToastHelper.getInstance().show((String) msg.obj, fragment.getActivity());

                break;
            case 43://加载历史记录，有记录时展示下拉控件
                // msg.obj must be a List of BjAccount; it replaces accountList, and only a
                // non-empty list fills the map and shows the toggle.
                fragment.accountList = (List<BjAccount>) msg.obj;
                if (fragment.accountList.size() > 0) {
                    fragment.fillAccountMap();
                    fragment.dropdownToggle.setVisibility(View.VISIBLE);
                } else {
                    fragment.dropdownToggle.setVisibility(View.GONE);
                }
                break;
            case 44:
                fragment.dropdownToggle.setVisibility(View.GONE);
                break;
        }
    }


}
