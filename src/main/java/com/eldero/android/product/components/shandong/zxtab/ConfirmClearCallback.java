/*
 * Closes the clear-form confirmation and, on the positive button only, empties the fragment's form
 * through the listener's fragment reference.
 */
package com.eldero.android.product.components.shandong.zxtab;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class ConfirmClearCallback extends MaterialDialog.ButtonCallback{
	final ClearClickListener listener;

	ConfirmClearCallback(ClearClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPositive(MaterialDialog materialDialog) {
		// Needed because the dialog was built with auto-dismiss off.
		materialDialog.dismiss();
		listener.fragment.clearForm();
	}

	@Override
	public void onNegative(MaterialDialog materialDialog) {
		materialDialog.dismiss();
	}
}
