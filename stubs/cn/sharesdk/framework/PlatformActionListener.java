/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt: the result of Platform.authorize. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
