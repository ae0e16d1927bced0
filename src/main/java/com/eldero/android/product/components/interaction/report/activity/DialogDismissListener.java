/*
 * Runs when the dialog it is set on is dismissed, and asks InputMethodManager to hide the
 * keyboard.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard that the comment dialog raised.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ReportDetailActivity activity;

	DialogDismissListener(ReportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token comes from the activity's decor view, so the keyboard is hidden for the
		// activity's window. Flag 0 sets no extra hide conditions.
		m.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
