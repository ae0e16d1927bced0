/*
 * Delivers IndexFrameModel and FragmentFactory results to LeftTwoFragment on the thread that
 * created the handler. It dispatches on msg.what. Every branch except the info-list one closes the
 * dialog that loadChannels showed, though the channel-list branch does so only for a non-empty
 * list.
 */
package com.eldero.android.product.application.control.leftmenu;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.ActivityRouter;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

class LeftTwoHandler extends Handler {
	final LeftTwoFragment owner;

	LeftTwoHandler(LeftTwoFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) { // 加载栏目
			// A null or empty list overwrites loadedItems, yet the dialog stays up and the grid is
			// unchanged.
			owner.loadedItems = (ArrayList<IndexFrameEntity>) msg.obj;
			if (owner.loadedItems != null && owner.loadedItems.size() > 0) {
				owner.progressDialog.dismiss();
				owner.refreshMenu();
			}
		} else if (msg.what == IndexFrameModel.requestCode) { // 刷新栏目
			owner.progressDialog.dismiss();
			// The payload is not used; the channels are read again from the local store.
			owner.indexFrameModel.loadFromDb();// 从本地取数据
		}else if(msg.what == InfoListModel.infoListCode){
			InfoListEntity entity = (InfoListEntity)msg.obj;
			// The entity becomes an info-list fragment that replaces the content when the host is
			// a SlideMenuActivity.
			Fragment fragment = ActivityRouter.getInfoListFragment(owner.getActivity(),entity ,"","");
            if(owner.getActivity() != null && owner.getActivity() instanceof SlideMenuActivity) {
                if(fragment != null){
                    ((SlideMenuActivity)owner.getActivity()).switchContent(fragment);
                }
            }
		} else {
			owner.progressDialog.dismiss();
		}
	}
}
