/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt: one
 * social platform. authorize() succeeds locally: it stores a user for this platform (kept in the
 * app's preferences, so isValid() stays true until removeAccount()) and then calls the listener's
 * onComplete on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final SharedPreferences prefs;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
        this.prefs = context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
    }

    public boolean isValid() {
        return prefs.contains(name + ".userId");
    }

    /**
     * Ignored in this stub; in ShareSDK it turns off client (SSO) login.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always stores a fixed user and reports onComplete, unlike ShareSDK, which opens the
     * platform's login and may report onError or onCancel.
     */
    public void authorize() {
        prefs.edit().putString(name + ".userId", name.toLowerCase() + "_user")
                .putString(name + ".userName", name + "用户").apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        });
    }

    public void removeAccount() {
        prefs.edit().remove(name + ".userId").remove(name + ".userName").apply();
    }

    public PlatformDb getDb() {
        return new PlatformDb(prefs.getString(name + ".userId", null), prefs.getString(name + ".userName", null));
    }
}
