/*
 * Does the reverse of registration: a successful unregister stores false so the next registerPush
 * registers again, and a failure keeps true so unregisterPush can retry.
 */
package com.eldero.android.product.application;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushUnregisterCallback implements XGIOperateCallback {

	@Override
	public void onSuccess(Object o, int arg1) {
		PreferenceUtils.put(MyApplication.appContext, "issuccess", false);
	}

	@Override
	public void onFail(Object o, int i, String s) {
		PreferenceUtils.put(MyApplication.appContext, "issuccess", true);
	}
}
