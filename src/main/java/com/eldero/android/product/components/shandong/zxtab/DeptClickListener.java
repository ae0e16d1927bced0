/*
 * Handles a tap on the department row. Unless the form was preset from an item detail, it shows a
 * non-cancelable progress dialog and asks the presenter for the department list, which
 * ZxTabFragmentHandler turns into the choice dialog.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

class DeptClickListener implements View.OnClickListener {
	final ZxTabFragment fragment;

	DeptClickListener(ZxTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// 如果是从部门事项详情进入，则不响应事件
		if (fragment.fromBmItem) {
			return;
		}
        // Both branches do the same, so the list is requested again on every tap, even when names
        // are already loaded; the handler dismisses loadingDialog when any message arrives.
        if (fragment.deptNames == null || fragment.deptNames.length == 0) {
            fragment.loadingDialog = new MaterialDialog.Builder(fragment.getActivity())
                    .theme(Theme.LIGHT)
                    .content("正在获取部门列表...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            fragment.presenter.loadDepartments(0, fragment.webId);
        } else {
            fragment.loadingDialog = new MaterialDialog.Builder(fragment.getActivity())
                    .theme(Theme.LIGHT)
                    .content("正在获取部门列表...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            fragment.presenter.loadDepartments(0, fragment.webId);
        }
	}
}
