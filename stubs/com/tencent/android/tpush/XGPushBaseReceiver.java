/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that is not rebuilt:
 * the receiver of push results. A broadcast with ACTION_FEEDBACK (extras "actionType", int,
 * 0 = clicked, and "customContent", String) is handed to onNotifactionClickedResult, so a test
 * can deliver a notification click.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast is ignored, so registration results, text messages and shown
        // notifications never reach the abstract methods, unlike XG's receiver, which dispatches
        // them all.
        if (ACTION_FEEDBACK.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getIntExtra("actionType", 0), intent.getStringExtra("customContent")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
