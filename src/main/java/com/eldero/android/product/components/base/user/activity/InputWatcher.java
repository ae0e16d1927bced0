/*
 * Empty beforeTextChanged and onTextChanged, so subclasses write only afterTextChanged, which
 * stays abstract here.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.TextWatcher;

/**
 * The watchers of the account screens act once the text has changed.
 */
abstract class InputWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
