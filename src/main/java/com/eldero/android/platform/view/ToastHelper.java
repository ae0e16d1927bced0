/*
 * Shows short toasts through one shared instance; each call creates a new Toast, so rapid calls
 * queue one after another.
 */
package com.eldero.android.platform.view;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	private static final ToastHelper INSTANCE = new ToastHelper();

	public ToastHelper() {
	}

	public static ToastHelper getInstance() {
		return INSTANCE;
	}

	public void show(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
