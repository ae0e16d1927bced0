/* Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that is not rebuilt: the result callback of XGPushManager calls. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
