/*
 * Gives SuggestionFragment's inner view client a top-level subclass that also keeps its fragment
 * in a field.
 */
package com.eldero.android.product.components.base.webview;

class SuggestionDelegateViewClient extends SuggestionFragment.SuggestionViewClient {
	final SuggestionFragment fragment;

	SuggestionDelegateViewClient(SuggestionFragment f) {
		// f.super() binds this inner client to fragment f, whose fields it reads.
		f.super();
		fragment = f;
	}
}
