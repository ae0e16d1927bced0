package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

/**
 * Opens the detail page for one letter row. List position 1 maps to items index 0.
 */
class MineLetterOpenDetailTask implements Runnable {
	final MineLetterItemClickListener parentListener;
	final int position;

	MineLetterOpenDetailTask(MineLetterItemClickListener parentListener, int position) {
		this.parentListener = parentListener;
		this.position = position;
	}

	/**
	 * items is read when this runs, 1500 ms after the tap, not at the tap. A refresh in between
	 * can change or remove the item at position - 1.
	 */
	@Override
	public void run() {
		parentListener.activity.loadingDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(parentListener.activity, ServiceLinkContentActivity.class);
		// The detail URL is built from the item's project id and project password.
		intent.putExtra("webapplyurl", ApiUrls.getInstance().getMyLetterDetailUrl(parentListener.activity.items.get(position - 1).getProjId(), parentListener.activity
				.items.get(position - 1).getProjPwd()));
		intent.putExtra("isshowTS", true);
		intent.putExtra("title", "办件详细");
		intent.putExtra("userEntity", parentListener.activity.userEntity);
		intent.putExtra("projid", parentListener.activity.items.get(position - 1).getProjId());
		intent.putExtra("deptid", parentListener.activity.items.get(position - 1).getOrgCode());
		intent.putExtra("itemname", parentListener.activity.items.get(position - 1).getItemName());
		intent.putExtra("itemcode", parentListener.activity.items.get(position - 1).getItemCode());
		intent.putExtra("projectname", parentListener.activity.items.get(position - 1).getProjectName());
		parentListener.activity.startActivity(intent);
	}
}
