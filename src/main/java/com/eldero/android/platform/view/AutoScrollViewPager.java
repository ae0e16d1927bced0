/*
 * A main-looper Handler advances the pages and reposts itself every interval while auto scroll is
 * on. startAutoScroll and stopAutoScroll clear any pending message first, so at most one tick is
 * queued. dispatchTouchEvent sees touches before the pager does: a press stops the ticks, and a
 * lift or cancel restarts them. A move past an edge page jumps to the other end or lets the parent
 * intercept.
 */
package com.eldero.android.platform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval, from the last page back to the first.
 * A touch pauses it until the finger is lifted. The slide border mode says what a swipe past the
 * first or last page does: nothing, go round (cycle), or hand the swipe to the parent.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final int SLIDE_BORDER_MODE_NONE = 0;
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private long interval = 1500;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private boolean autoScroll;
	private boolean pausedByTouch;
	private float downX;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scrollOnce();
			// Rescheduled after each tick, so a changed interval applies from the next tick on.
			sendEmptyMessageDelayed(0, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(0);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	private int pageCount() {
		PagerAdapter adapter = getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	private void scrollOnce() {
		int count = pageCount();
		// With no adapter or only one page nothing moves, but the ticks keep running.
		if (count > 1) {
			int next = getCurrentItem() + 1;
			// The jump back to page 0 is not animated: with 3 pages, page 2 gives next 3, so
			// setCurrentItem(0, false) is called.
			setCurrentItem(next >= count ? 0 : next, next < count);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			if (autoScroll) {
				// Records that this touch stopped the ticks, so the lift restarts them only if
				// they were running.
				pausedByTouch = true;
				stopAutoScroll();
			}
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
			pausedByTouch = false;
			startAutoScroll();
		}
		if (slideBorderMode != SLIDE_BORDER_MODE_NONE && action == MotionEvent.ACTION_MOVE && getParent() != null) {
			int count = pageCount();
			int current = getCurrentItem();
			float x = ev.getX();
			// Dragging right on the first page or left on the last counts as past the border,
			// measured from the press point.
			boolean pastBorder = (current == 0 && x > downX) || (current == count - 1 && x < downX);
			if (pastBorder && slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
				// Allows the parent to intercept the rest of the gesture.
				getParent().requestDisallowInterceptTouchEvent(false);
			} else if (pastBorder && count > 1) {
				// Cycle mode: page 0 of 4 becomes 3, and 3 becomes 0. Resetting downX means the
				// same drag must go past the border again to jump again.
				setCurrentItem(count - 1 - current, false);
				downX = x;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
