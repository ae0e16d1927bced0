/*
 * After each edit, updates countText with how many of 250 characters remain. It never shortens the
 * text itself.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Counts down the characters left in a comment, from 250 like the report form.
 */
class CommentTextWatcher implements TextWatcher {
	final ReportDetailActivity activity;
	final EditText commentEdit;
	final TextView countText;

	CommentTextWatcher(ReportDetailActivity activity, EditText commentEdit, TextView countText) {
		this.activity = activity;
		this.commentEdit = commentEdit;
		this.countText = countText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Above 250 the label keeps its last value instead of showing a negative count. For
		// example, 240 characters show "还可以输入10字".
		if (s.length() <= 250) {
			countText.setText("还可以输入" + (250 - s.length()) + "字");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
