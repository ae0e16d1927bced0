/*
 * Lets code outside LinkWebFragment build its inner chrome client, bound to a given fragment.
 */
package com.eldero.android.product.components.base.webview;

class LinkWebDelegateChromeClient extends LinkWebFragment.LinkWebChromeClient {
	final LinkWebFragment fragment;

	LinkWebDelegateChromeClient(LinkWebFragment f) {
		f.super();
		fragment = f;
	}
}
