/*
 * Runs after the delay posted by MineLetterItemClickListener: it closes the loading dialog, then
 * starts ServiceLinkContentActivity with a detail URL built from the item's id and password, plus
 * the user and item fields as extras.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.eldero.android.product.components.shandong.minetab.data.ProjectItem;

/**
 * Opens the detail page for one letter row.
 */
class MineLetterOpenDetailTask implements Runnable {
	/**
	 * Gives access to the activity, whose loadingDialog and userEntity are read in run().
	 */
	final MineLetterItemClickListener parentListener;
	final ProjectItem item;

	MineLetterOpenDetailTask(MineLetterItemClickListener parentListener, ProjectItem item) {
		this.parentListener = parentListener;
		this.item = item;
	}

	/**
	 * item was taken at the tap, so a refresh during the 1500 ms before this runs does not change
	 * it.
	 */
	@Override
	public void run() {
		// The click listener assigns loadingDialog before posting this task, so it is set here.
		parentListener.activity.loadingDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(parentListener.activity, ServiceLinkContentActivity.class);
		// The detail URL is built from the project id and its password; only the id is also sent
		// on its own, as "projid".
		intent.putExtra("webapplyurl", ApiUrls.getInstance().getMyLetterDetailUrl(item.getProjId(), item.getProjPwd()));
		intent.putExtra("isshowTS", true);
		intent.putExtra("title", "办件详细");
		// The whole userEntity is passed on, so the detail page gets the same user as the list.
		intent.putExtra("userEntity", parentListener.activity.userEntity);
		intent.putExtra("projid", item.getProjId());
		intent.putExtra("deptid", item.getOrgCode());
		intent.putExtra("itemname", item.getItemName());
		intent.putExtra("itemcode", item.getItemCode());
		intent.putExtra("projectname", item.getProjectName());
		parentListener.activity.startActivity(intent);
	}
}
