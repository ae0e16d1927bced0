/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that is not rebuilt.
 * Registration succeeds locally: the callback gets a device token (kept in the app's preferences)
 * on the main thread; unregistering forgets it. No message is ever pushed.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static final String PREFS = "xg_push_standin";

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(deviceToken, 0);
                }
            }
        });
    }

    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        // Only the saved token is dropped, with no server call as in XG, so the next registerPush
        // hands out a new token.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("token").apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null, 0);
                }
            }
        });
    }
}
