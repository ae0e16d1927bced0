/*
 * Records the outcome of a push registration under "issuccess": true on success, false on failure.
 * MyApplication.registerPush reads this flag to decide whether to register again.
 */
package com.eldero.android.product.application;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback  {

	@Override
	public void onSuccess(Object object, int arg1) {
		PreferenceUtils.put(MyApplication.appContext, "issuccess", true);
	}

	@Override
	public void onFail(Object object, int errCode, String msg) {
		PreferenceUtils.put(MyApplication.appContext, "issuccess", false);
	}

}
