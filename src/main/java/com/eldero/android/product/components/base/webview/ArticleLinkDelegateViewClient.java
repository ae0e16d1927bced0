/*
 * Lets outside code build ArticleLinkFragment's inner view client, bound to the given fragment.
 */
package com.eldero.android.product.components.base.webview;

class ArticleLinkDelegateViewClient extends ArticleLinkFragment.ArticleLinkViewClient{
	final ArticleLinkFragment fragment;

	ArticleLinkDelegateViewClient(ArticleLinkFragment f) {
		f.super();
		fragment = f;
	}
}
