/*
 * On a row tap, shows a non-cancelable loading dialog and asks the data loader to change that
 * message's read state. It also saves the tapped index, title and content on the activity, where
 * MineMessageHandler reads them when the reply arrives.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

class MineMessageItemClickListener implements AdapterView.OnItemClickListener {
	final MineMessageActivity activity;

	MineMessageItemClickListener(MineMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.loadingDialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).content("正在查询，请稍后...").progress(true, 0)
				.cancelable(false).show();

		// position - 1 turns the list position into an items index, e.g. position 3 reads items
		// index 2.
		activity.dataLoader.changeReadState(activity.userUuid, activity.items.get(position - 1).getMsgId());
		activity.clickedIndex = position - 1;
		activity.messageTitle = activity.items.get(position - 1).getTitle();
		activity.messageContent = activity.items.get(position - 1).getContent();
	}
}
