/*
 * Opens and closes the top view by setting its visibility to VISIBLE or GONE, and the vertical
 * LinearLayout lays the rest out around it. dispatchTouchEvent measures swipes from the press
 * point against four times the system touch slop, and always passes the event on afterwards.
 * closeTopView and toggleTopView give the same control from code.
 */
package com.eldero.android.platform.widget.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a top view that can be opened (shown) or closed
 * (hidden) above the content. While touch mode is on, swiping down opens it and swiping up
 * closes it; the children still get every touch.
 */
public class DragTopLayout extends LinearLayout {
    private boolean touchMode = true;
    private float downY;
    private final int touchSlop;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With a slop of 16 px, a drag has to cover more than 64 px to open or close the top view.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    private View topView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setTopOpen(boolean open) {
        View top = topView();
        if (top != null) {
            top.setVisibility(open ? VISIBLE : GONE);
        }
    }

    private boolean isTopOpen() {
        View top = topView();
        return top != null && top.getVisibility() == VISIBLE;
    }

    /** Hides the top view; there is no animation, so anim is not used. */
    public void closeTopView(boolean anim) {
        setTopOpen(false);
    }

    public void toggleTopView() {
        setTopOpen(!isTopOpen());
    }

    /** Whether vertical swipes open and close the top view. */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchMode) {
            float dy = ev.getY() - downY;
            // The isTopOpen checks make each direction act once; later moves in the same gesture
            // find the state already set.
            if (dy > touchSlop && !isTopOpen()) {
                setTopOpen(true);
            } else if (dy < -touchSlop && isTopOpen()) {
                setTopOpen(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
