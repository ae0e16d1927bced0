/*
 * Lets code outside ArticleLinkFragment build that fragment's inner chrome client, bound to the
 * given fragment instance.
 */
package com.eldero.android.product.components.base.webview;

class ArticleLinkDelegateChromeClient extends ArticleLinkFragment.ArticleLinkChromeClient{
	final ArticleLinkFragment fragment;

	ArticleLinkDelegateChromeClient(ArticleLinkFragment f) {
		f.super();
		fragment = f;
	}
}
