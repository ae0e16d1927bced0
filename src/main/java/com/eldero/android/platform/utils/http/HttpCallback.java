/*
 * Callback contract for HttpClient: one of the two methods runs per request, chosen by whether a
 * body arrived.
 */
package com.eldero.android.platform.utils.http;

import android.os.Bundle;

/**
 * Result of an HttpClient request, on the main thread. The Bundle holds the body (onSuccess) or the
 * failure kind (onFail) under AppPaths.RESULT_KEY; code is the caller's request code.
 */
public interface HttpCallback {

	void onSuccess(Bundle data, int code);

	void onFail(Bundle data, int code);
}
