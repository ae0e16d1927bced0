/*
 * Extends the pull-to-refresh list so that every scroll callback is passed on to a listener as
 * pixel scroll values together with the latest scroll state. onScroll gets no state argument, so
 * the state recorded by onScrollStateChanged is stored in a field for it to report.
 */
package com.eldero.android.platform.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * A pull-to-refresh list (see {@link SingleLayoutListView}, without load-more) that also reports
 * its scroll position to a {@link TouchListener}.
 */
public class PushRefreshListView extends SingleLayoutListView {

    public interface TouchListener {
        /** scrollState is the list's scroll state (1 = scrolling by touch). */
        void onScroll(int maxScrollY, int scrollY, int scrollState);
    }

    /** The text of the refresh header. */
    public TextView tipsTextView;
    private TouchListener touchListener;
    private int scrollState = SCROLL_STATE_IDLE;

    public PushRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Refers to the same view as the superclass header text, so setting text or visibility
        // through it changes the refresh header itself.
        tipsTextView = headerText;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (touchListener != null) {
            // Reports the scroll range minus the visible extent as the maximum; for example, a
            // range of 3000 with an extent of 1000 gives 2000, and the offset then runs from 0 to
            // 2000.
            touchListener.onScroll(computeVerticalScrollRange() - computeVerticalScrollExtent(),
                    computeVerticalScrollOffset(), scrollState);
        }
    }
}
