/*
 * On a row tap, shows a loading dialog and, 1500 ms later, runs MineLetterOpenDetailTask for the
 * tapped ProjectItem through a Handler created on the tapping thread; that task dismisses the
 * dialog and opens the detail page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

class MineLetterItemClickListener implements AdapterView.OnItemClickListener {

	final MineLetterActivity activity;

	MineLetterItemClickListener(MineLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored on the activity because the delayed task dismisses it from there.
		activity.loadingDialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).content("正在查询，请稍后...").progress(true, 0)
				.cancelable(false).show();

		// The row tapped now is passed on; list position 1 is items index 0.
		new Handler().postDelayed(new MineLetterOpenDetailTask(this, activity.items.get(position - 1)), 1500);
	}
}
