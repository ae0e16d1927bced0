/*
 * Animated view that fills two sine-wave shapes, a front and a back one offset in phase, and
 * redraws them about every 16 ms. Callers set the levels with setWaveLevels and the colors with
 * setFrontColor and setBackColor, then call initPaints, since colors reach the paints only there.
 * Geometry is computed once the window gains focus and the view has a width. A FrameTicker posted
 * while the window is visible recomputes both paths, invalidates and reposts itself, and onDraw
 * just strokes the stored paths.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;

class Wave extends View {

	private final int LARGE_AMPLITUDE = 16;
	private final int MEDIUM_AMPLITUDE = 8;
	private final int SMALL_AMPLITUDE = 5;

	private final float LARGE_WIDTH_FACTOR = 1.5f;
	private final float MEDIUM_WIDTH_FACTOR = 1.0f;
	private final float SMALL_WIDTH_FACTOR = 0.5f;

	private final float LARGE_SPEED = 0.13f;
	private final float MEDIUM_SPEED = 0.09f;
	private final float SMALL_SPEED = 0.05f;

	/**
	 * Applied after the color in initPaints, so these override any alpha the given colors carry.
	 */
	public final int frontAlpha = 50;
	public final int backAlpha = 30;

	// 步长
	private final float STEP_SIZE = 20;

	private final double TWO_PI = Math.PI * 2;

	private float widthRatio;
	private int amplitude;
	private float speed;

	private float waveWidth;
	private int startX;
	private int endX;
	private int baseY;
	private float maxX;
	/**
	 * Radians per pixel, chosen so one full sine period spans waveWidth pixels.
	 */
	private double frequency;

	private float frontPhase;
	private float backPhase;

	private Path frontPath = new Path();
	private Path backPath = new Path();
	private Paint frontPaint = new Paint();
	private Paint backPaint = new Paint();
	private FrameTicker ticker;

	public Wave(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.waveViewStyle);
	}

	public Wave(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(backPath, backPaint);
		canvas.drawPath(frontPath, frontPaint);
	}

	private int frontColor;
	private int backColor;

	public void setFrontColor(int frontColor) {
		this.frontColor = frontColor;
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public Paint getFrontPaint() {
		return frontPaint;
	}

	public Paint getBackPaint() {
		return backPaint;
	}

	public void setWaveLevels(int xLevel, int yLevel, int speedLevel) {
		widthRatio = widthFactorFor(xLevel);
		amplitude = amplitudeFor(yLevel);
		speed = speedFor(speedLevel);
		// Starts the back wave ahead of the front one; both then advance by the same speed, so the
		// gap stays constant, for example 6.4 radians at level 1.
		backPhase = amplitude * 0.4f;
		// Height is twice the amplitude because y runs from 0 to 2*amplitude; level 1 gives
		// amplitude 16 and a height of 32.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, amplitude * 2));
	}

	public void initPaints() {
		frontPaint.setColor(frontColor);
		frontPaint.setAlpha(frontAlpha);
		frontPaint.setStyle(Paint.Style.FILL);
		frontPaint.setAntiAlias(true);

		backPaint.setColor(backColor);
		backPaint.setAlpha(backAlpha);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setAntiAlias(true);
	}

	/**
	 * All three mappings are 1 for large, 2 for medium and 3 for small; any other level returns 0.
	 */
	private float widthFactorFor(int level) {
		float ret = 0;
		switch (level) {
		case 1:
			ret = LARGE_WIDTH_FACTOR;
			break;
		case 2:
			ret = MEDIUM_WIDTH_FACTOR;
			break;
		case 3:
			ret = SMALL_WIDTH_FACTOR;
			break;
		}
		return ret;
	}

	private int amplitudeFor(int level) {
		int ret = 0;
		switch (level) {
		case 1:
			ret = LARGE_AMPLITUDE;
			break;
		case 2:
			ret = MEDIUM_AMPLITUDE;
			break;
		case 3:
			ret = SMALL_AMPLITUDE;
			break;
		}
		return ret;
	}

	private float speedFor(int level) {
		float ret = 0;
		switch (level) {
		case 1:
			ret = LARGE_SPEED;
			break;
		case 2:
			ret = MEDIUM_SPEED;
			break;
		case 3:
			ret = SMALL_SPEED;
			break;
		}
		return ret;
	}

	private void updatePaths() {
		frontPath.reset();
		backPath.reset();
		advancePhase();
		frontPath.moveTo(startX, baseY);

		// Samples every 20 pixels; maxX runs one step past endX so the last segment reaches the
		// right edge.
		for (float x = 0; x <= maxX; x += STEP_SIZE) {
			float y = (float) (amplitude * Math.sin(frequency * x + frontPhase) + amplitude);
			frontPath.lineTo(x, y);
		}

		// Ending at baseY, as the path began, closes the filled shape along a line at baseY.
		frontPath.lineTo(endX, baseY);

		backPath.moveTo(startX, baseY);

		for (float x = 0; x <= maxX; x += STEP_SIZE) {
			float y = (float) (amplitude * Math.sin(frequency * x + backPhase) + amplitude);
			backPath.lineTo(x, y);
		}

		backPath.lineTo(endX, baseY);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// GONE stops the ticker. Any other visibility removes the old ticker
		// before posting a new one, so only one keeps reposting.
		if (View.GONE == visibility) {
			removeCallbacks(ticker);
		} else {
			removeCallbacks(ticker);
			ticker = new FrameTicker();
			post(ticker);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Runs once: waveWidth stays 0 until updateGeometry succeeds, and it only succeeds when
		// getWidth is non-zero, so a focus change before layout is retried on the next one.
		if (hasWindowFocus && waveWidth == 0) {
			updateGeometry();
		}
	}

	private void updateGeometry() {
		if (0 != getWidth()) {
			// For example, width 1000 at level 1 gives a 1500-pixel period and frequency 2π/1500,
			// about 0.0042.
			waveWidth = getWidth() * widthRatio;
			startX = getLeft();
			endX = getRight();
			baseY = getBottom() + 2;
			maxX = endX + STEP_SIZE;
			frequency = TWO_PI / waveWidth;
		}
	}

	private void advancePhase() {
		// Constant speed, direction doesn't change
		backPhase = (backPhase > Float.MAX_VALUE) ? 0 : backPhase + speed;
		frontPhase = (frontPhase > Float.MAX_VALUE) ? 0 : frontPhase + speed;
	}

	private class FrameTicker implements Runnable {
		@Override
		public void run() {
			// Holds the view's monitor so the path rebuild and repost happen under one lock per
			// frame.
			synchronized (Wave.this) {
				long start = System.currentTimeMillis();
				updatePaths();
				invalidate();
				long duration = System.currentTimeMillis() - start;
				long frameTime = 16;
				// Aims for 16 ms per frame: a 5 ms update waits 11 ms, and an update over 16 ms
				// reposts at once with delay 0.
				duration = frameTime - duration;
				Wave.this.postDelayed(this, (duration >= 0 ? duration : 0));
			}
		}

	}

}
