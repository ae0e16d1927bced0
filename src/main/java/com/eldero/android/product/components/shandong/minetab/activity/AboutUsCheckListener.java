/*
 * On click, shows an indeterminate progress dialog and asks the UpdateChecker singleton to check
 * for an update, passing the tag "about", the activity and that dialog.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.base.update.UpdateChecker;

class AboutUsCheckListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsCheckListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// cancelable(false) means back and outside taps cannot close the dialog, and this listener
		// keeps no reference to it, so only code that receives it in check() can dismiss it.
		MaterialDialog checkProgressDialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).content(R.string.check_division).progress(true, 0).cancelable(false).show();
		UpdateChecker.getInstance().check("about", activity, checkProgressDialog);
	}
}
