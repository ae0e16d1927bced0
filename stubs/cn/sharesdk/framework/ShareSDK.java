/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt: hands out the stand-in platforms. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Does nothing here, unlike ShareSDK, which initialises the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
