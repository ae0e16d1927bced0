/*
 * Asks the user to confirm before the consultation form is cleared, and passes the answer to
 * ConfirmClearCallback, which holds this listener to reach the fragment.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

class ClearClickListener implements View.OnClickListener {
	final ZxTabFragment fragment;

	ClearClickListener(ZxTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Auto-dismiss is off, so neither button closes the dialog by itself; ConfirmClearCallback
		// dismisses it in both cases.
		fragment.dialog = new MaterialDialog.Builder(fragment.getActivity())
				.theme(Theme.LIGHT)
				.autoDismiss(false)
				.content("确认清空已输入内容？")
				.contentColor(Color.parseColor("#333333"))
				.positiveText(R.string.sure)
				.positiveColorRes(R.color.color11)
				.negativeText(R.string.cancle)
				.callback(new ConfirmClearCallback(this))
				.show();
	}
}
