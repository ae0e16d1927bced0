/*
 * Keeps link navigation inside the message WebView: each clicked URL is loaded in the same view,
 * and returning true tells the WebView not to hand it elsewhere.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {

	final MineMessageHandler handler;

	MessageWebViewClient(MineMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
