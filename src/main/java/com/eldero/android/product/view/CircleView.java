/*
 * View that fills the largest circle fitting inside its padded area, centered in that area, using
 * the circleColor attribute (default red). onMeasure gives a 200-pixel default to any dimension
 * measured as AT_MOST, and onDraw computes the radius and center from the final size minus
 * padding.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.R;

public class CircleView extends View {
	private int circleColor = Color.RED;
	private Paint circlePaint;

	public CircleView(Context context) {
		super(context);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
		// The color is read once here and copied into the paint by init; there is no setter, so it
		// stays fixed after construction.
		circleColor = a.getColor(R.styleable.CircleView_circleColor, Color.RED);
		a.recycle();
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(circleColor);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Called first so that when neither spec is AT_MOST (both EXACTLY or UNSPECIFIED) the
		// parent's measured size stands unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// 如果宽度和高度都不明确就设置一个默认值
		if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode == MeasureSpec.AT_MOST) {
			// AT_MOST is what a wrap_content size normally produces, so wrap_content in both
			// directions gives a 200 by 200 pixel view.
			setMeasuredDimension(200, 200);
		}
		// 宽度不明确就设置一个默认值
		else if (wSpecMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(200, hSpecSize);
		}
		// 高度不明确就设置一个默认值
		else if (hSpecMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(wSpecSize, 200);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 扣除padding，然后得到半径和圆心坐标
		int leftPadding = getPaddingLeft();
		int rightPadding = getPaddingRight();
		int topPadding = getPaddingTop();
		int bottomPadding = getPaddingBottom();
		int width = getWidth() - leftPadding - rightPadding;
		int height = getHeight() - topPadding - bottomPadding;
		// Integer division; for example 200 by 100 with padding 10 on every side gives width 180,
		// height 80, radius 40 and center (100, 50).
		int radius = Math.min(width, height) / 2;
		// 画圆
		canvas.drawCircle(width / 2 + leftPadding, height / 2 + topPadding, radius, circlePaint);
	}

}
