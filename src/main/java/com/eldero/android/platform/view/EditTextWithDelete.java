/*
 * Shows a clear icon taken from the right compound drawable set in XML, or the platform delete
 * icon if there is none. updateIcon runs on every text change and focus change, so the icon shows
 * only while the field is focused and not empty. onTouchEvent clears the text when a lift lands on
 * the icon's area.
 */
package com.eldero.android.platform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon on the right while it has focus and text; a tap on the icon
 * clears the text.
 */
public class EditTextWithDelete extends EditText {

	private Drawable deleteIcon;

	public EditTextWithDelete(Context context) {
		this(context, null);
	}

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable; updateIcon keeps the left, top and bottom drawables as
		// they are.
		deleteIcon = getCompoundDrawables()[2];
		if (deleteIcon == null) {
			deleteIcon = context.getResources().getDrawable(android.R.drawable.ic_delete);
		}
		// Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds form,
		// draws with the bounds the drawable already has.
		deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateIcon();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		updateIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateIcon();
	}

	private void updateIcon() {
		if (deleteIcon == null) {
			return; // called by the super constructor before the icon is set
		}
		Drawable[] d = getCompoundDrawables();
		boolean show = hasFocus() && length() > 0;
		setCompoundDrawables(d[0], d[1], show ? deleteIcon : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
