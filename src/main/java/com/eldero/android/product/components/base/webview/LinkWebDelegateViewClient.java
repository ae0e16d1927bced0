/*
 * Lets outside code build LinkWebFragment's inner view client, bound to the given fragment.
 */
package com.eldero.android.product.components.base.webview;

class LinkWebDelegateViewClient extends LinkWebFragment.LinkWebViewClient{
	final LinkWebFragment fragment;

	LinkWebDelegateViewClient(LinkWebFragment f) {
		f.super();
		fragment = f;
	}
}
