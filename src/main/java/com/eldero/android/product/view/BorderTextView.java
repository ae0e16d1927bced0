/*
 * TextView that draws a one-pixel rectangle in borderColor around its edges after the normal text
 * drawing, so the border is drawn over the content. The color comes from the borderColor XML
 * attribute or from setBorderColor, which also changes the text color.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eldero.android.R;

public class BorderTextView extends TextView {
	/**
	 * Black applies only to the one-argument constructor; the XML constructor defaults to
	 * transparent when the attribute is absent.
	 */
	private int borderColor = Color.BLACK;
	private Paint borderPaint = new Paint();

	public BorderTextView(Context context) {
		super(context);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView, 0, 0);
		borderColor = a.getColor(R.styleable.BorderTextView_borderColor, Color.TRANSPARENT);
		a.recycle();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int color) {
		borderColor = color;
		// Text and border always share this color after the call; invalidate makes onDraw run
		// again with it.
		setTextColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		borderPaint.setColor(borderColor);
		// Coordinates stop at width-1 and height-1 so the right and bottom lines fall inside the
		// view's last pixel column and row.
		canvas.drawLine(0, 0, getWidth() - 1, 0, borderPaint);
		canvas.drawLine(0, 0, 0, getHeight() - 1, borderPaint);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, borderPaint);
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, borderPaint);
	}

}
