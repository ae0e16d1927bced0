/*
 * Draws a quarter-circle arc that advances 10 degrees every 30 ms while spinning is set. The loop
 * lives in onDraw: each frame schedules the next redraw. stopSpinning ends the loop because the
 * next onDraw returns early.
 */
package com.eldero.android.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc. spin() starts it, stopSpinning() stops it; callers set the visibility.
 */
public class ProgressWheel extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning;
	private int angle;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x2A, 0x8B, 0xE0));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!spinning) {
			return;
		}
		// Insetting by half the stroke width keeps the whole line inside the padded area, because
		// a stroke is centred on its path.
		float inset = paint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, angle, 90, false, paint);
		// Stays within 0 to 350; one turn takes 36 frames, about 1.1 s.
		angle = (angle + 10) % 360;
		postInvalidateDelayed(30);
	}
}
