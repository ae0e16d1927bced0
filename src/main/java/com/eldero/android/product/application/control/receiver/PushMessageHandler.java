/*
 * Completes the push-click flow. When InfoListModel posts DETAIL_RESULT, it stores the returned
 * entity on the receiver and starts the screen that ActivityRouter builds for it, with "push" as
 * the source.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.ActivityRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

class PushMessageHandler extends Handler {

	final MessageReceiver receiver;

	PushMessageHandler(MessageReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == InfoListModel.DETAIL_RESULT) {
			receiver.infoEntity = (InfoListEntity) msg.obj;
			Intent intent = ActivityRouter.buildIntent(
					receiver.context, receiver.infoEntity, "push",
					AppConfig.INFO_LIST_TYPE);
			// buildIntent may return null, and then nothing opens.
			if (intent != null) {
				// Starting an activity from a context that is not an activity requires
				// FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes any activities above an existing
				// instance of the target.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				receiver.context
						.startActivity(intent);
			}
		}
	}
}
