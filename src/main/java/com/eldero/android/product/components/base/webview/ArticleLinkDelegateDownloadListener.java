/*
 * Turns a WebView download in ArticleLinkFragment into an ACTION_VIEW intent for the URL, started
 * from the fragment, so the app never writes the file itself. The other arguments are ignored.
 */
package com.eldero.android.product.components.base.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to the system, which opens the file's address with its own app.
 */
class ArticleLinkDelegateDownloadListener implements DownloadListener {
	final ArticleLinkFragment fragment;

	ArticleLinkDelegateDownloadListener(ArticleLinkFragment f) {
		fragment = f;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
