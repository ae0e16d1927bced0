/*
 * Receives XG push callbacks and, when a notification is clicked while the "issetting_pushopen"
 * preference is true, fetches the article named in the notification's custom content.
 * onNotifactionClickedResult stores the context, parses the custom content as JSON and asks
 * InfoListModel for the detail of its "id". The reply arrives on handler, a PushMessageHandler
 * that writes infoEntity and reads context on this receiver to open the article. The
 * shown-notification and text-message callbacks only record the context; the rest do nothing.
 */
package com.eldero.android.product.application.control.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this receiver, so
	 * detail results are handled on that thread.
	 */
	public Handler handler = new PushMessageHandler(this);
	private Boolean pushOpen;
	private SharedPreferences preferences;
	private String pushId;
	InfoListEntity infoEntity = new InfoListEntity();
	Context context;

	/**
	 * notification被展示时，执行该方法
	 */
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		pushOpen = preferences.getBoolean("issetting_pushopen", false);
		// The context is kept only while push is enabled; with the preference off, this callback
		// has no effect.
		if (pushOpen) {
			this.context = context;
		}
	}

	/**
	 * notification被点击时，执行该方法
	 */
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult notifiActionedRlt) {
		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		pushOpen = preferences.getBoolean("issetting_pushopen", false);
		if (pushOpen) {
			this.context = context;
			// Only action type 0 is handled. JSON whose "id" is missing or null is ignored, and
			// malformed JSON is printed and dropped.
			if (notifiActionedRlt.getActionType() == 0) {
				String content = notifiActionedRlt.getCustomContent();
				JSONObject jobj;
				try {
					jobj = new JSONObject(content);
					if (!jobj.isNull("id")) {
						pushId = jobj.getString("id");
						InfoListModel model = new InfoListModel(this.context,
								handler);
						// Asynchronous: the detail comes back to handler as a DETAIL_RESULT
						// message. The second argument is passed as an empty string.
						model.requestInfoDetail(pushId, "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 透传消息的处理方法
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		pushOpen = preferences.getBoolean("issetting_pushopen", false);
		if (pushOpen) {
			this.context = context;
		}
	}

	/**
	 * 注册结果的处理方法
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

	}

	/**
	 * 反注册的回调
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {

	}

	/**
	 * 给某个tag设置的回调方法
	 */
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

	}

	/**
	 * 删除某个tag的回调处理方法
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}
}
