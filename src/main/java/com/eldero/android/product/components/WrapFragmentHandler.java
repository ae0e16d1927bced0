/*
 * A Handler bound to the looper of the thread that creates it. For infoListCode it replaces the
 * fragment in R.id.main_fram with the news list of the entry carried in msg.obj; it ignores all
 * other message codes.
 */
package com.eldero.android.product.components;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

/**
 * Results for WrapFragmentActivity: a news entry (infoListCode) replaces the shown fragment with
 * the list of its resource.
 */
class WrapFragmentHandler extends Handler {

	final WrapFragmentActivity activity;

	WrapFragmentHandler(WrapFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == InfoListModel.infoListCode) {
			// msg.obj must be an InfoListEntity or null; a null entry gives a null fragment, and
			// the shown screen stays as it is.
			Fragment fragment = ActivityRouter.getInfoListFragment(activity, (InfoListEntity) msg.obj, "", "");
			if (fragment != null) {
				// commit throws if the activity has already saved its state, so this message must
				// arrive while the activity is active.
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, fragment).commit();
			}
		}
	}
}
