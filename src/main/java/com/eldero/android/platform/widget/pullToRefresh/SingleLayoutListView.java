/*
 * Adds pull-to-refresh and load-more to a ListView through its own touch and scroll handling. A
 * downward drag that starts with the header row on screen grows the header's top padding.
 * Releasing past the threshold marks the list as refreshing and calls the refresh listener.
 * Load-more starts when scrolling stops with the footer row visible, or when the footer is
 * clicked. Flags keep a refresh and a load from overlapping. The owner must end each one with
 * onRefreshComplete, onLoadMoreComplete or finishRefresh, or the list stays in that state.
 */
package com.eldero.android.platform.widget.pullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. It always holds exactly one header row (the
 * refresh indicator), so adapter item i sits at list position i + 1; the load-more footer comes
 * after the items.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * Threshold for the header's top padding, which is half the finger's travel, so the finger
     * must move twice this far.
     */
    private static final int PULL_DISTANCE_DP = 60;

    final TextView headerText;
    private final TextView footerText;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = false;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh;
    private boolean doRefreshOnUIChanged;
    private boolean loadFailed;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no pull is being tracked for the current gesture.
     */
    private float downY = -1;
    /**
     * The header's current top padding in pixels, which is half the drag distance.
     */
    private int pulled;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        headerText = row(context, pad);
        headerText.setVisibility(View.GONE);
        // The text is wrapped in its own row so that setting the text to GONE collapses the space
        // while the row stays in the list.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Not selectable, so the header row is not clickable as an item.
        addHeaderView(header, null, false);

        footerText = row(context, pad);
        footerText.setVisibility(View.GONE);
        // A click on the footer is the only way to load more when autoLoadMore is off or the last
        // load failed.
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; if other code later calls setOnScrollListener,
        // this listener is replaced and auto load-more stops.
        super.setOnScrollListener(this);
    }

    private static TextView row(Context context, int pad) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 60 dp at density 2 gives 120 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // The footer is updated at once, so turning load-more on or off shows or hides it
        // immediately.
        updateFooter();
    }

    /** True: scrolling to the end loads the next page; false: the footer must be clicked. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        updateFooter();
    }

    public void setMoveToFirstItemAfterRefresh(boolean move) {
        this.moveToFirstItemAfterRefresh = move;
    }

    /** True: the list starts a refresh by itself when it is first laid out. */
    public void setDoRefreshOnUIChanged(boolean doRefresh) {
        this.doRefreshOnUIChanged = doRefresh;
    }

    /** Marks the last load as failed; the footer then offers a retry. */
    public void setLoadFailed(boolean failed) {
        this.loadFailed = failed;
        updateFooter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh == 0 with h > 0 catches the first layout that gives the list a height, and again
        // after any later return to zero height.
        if (doRefreshOnUIChanged && oldh == 0 && h > 0 && !refreshing) {
            startRefreshing();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /** Shows the refreshing state; the caller runs the refresh itself. */
    public void startRefreshing() {
        refreshing = true;
        // Sets the top padding back to the bottom padding, which removes the extra offset that a
        // pull had added.
        headerText.setPadding(headerText.getPaddingLeft(), headerText.getPaddingBottom(),
                headerText.getPaddingRight(), headerText.getPaddingBottom());
        headerText.setText("正在刷新...");
        headerText.setVisibility(View.VISIBLE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
        if (moveToFirstItemAfterRefresh) {
            // Position 0 is the header row, so this jumps to the very top.
            setSelection(0);
        }
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /** Ends both a refresh and a load-more. */
    public void finishRefresh() {
        onRefreshComplete();
        onLoadMoreComplete();
    }

    /** Loads the next page, from the scroll or the footer's click, once the list holds a row. */
    private void startLoadMore() {
        // getAdapter returns a wrapper that counts the header and footer rows, so a count of 2 or
        // less means there are no data rows.
        if (!canLoadMore || loadingMore || refreshing || loadListener == null
                || getAdapter() == null || getAdapter().getCount() <= 2) {
            return;
        }
        loadingMore = true;
        // Clears any failure first, so the footer shows the loading text rather than the retry
        // text.
        loadFailed = false;
        updateFooter();
        // The listener is called only after the flags are set, so a listener that calls
        // onLoadMoreComplete straight away leaves the state consistent.
        loadListener.onLoadMore();
    }

    private void updateFooter() {
        if (!canLoadMore) {
            footerText.setVisibility(View.GONE);
            return;
        }
        footerText.setVisibility(View.VISIBLE);
        if (loadingMore) {
            footerText.setText("正在加载...");
        } else if (loadFailed) {
            footerText.setText("加载失败，点击重试");
        } else {
            footerText.setText(autoLoadMore ? "上拉加载更多" : "点击加载更多");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last position is the footer row, so this fires when scrolling stops with the footer
        // on screen; after a failure, auto-loading is held back until the footer is clicked.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && !loadFailed
                && getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start if the header row, position 0, is on screen when the
                // finger goes down.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the list reaches the top partway through a gesture, the pull is measured from
                // this point.
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                if (downY >= 0 && canRefresh && !refreshing && !loadingMore) {
                    // The cast binds before the division; for example, a travel of 241.6 px
                    // becomes 241, then 120, which at density 2 reaches the threshold.
                    pulled = (int) (ev.getY() - downY) / 2;
                    if (pulled > 0) {
                        headerText.setVisibility(View.VISIBLE);
                        headerText.setPadding(headerText.getPaddingLeft(), pulled,
                                headerText.getPaddingRight(), headerText.getPaddingBottom());
                        headerText.setText(pulled >= dp(PULL_DISTANCE_DP) ? "松开刷新" : "下拉刷新");
                    } else {
                        // Dragging back above the start point hides the header again.
                        headerText.setVisibility(View.GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && canRefresh && !refreshing && !loadingMore && pulled > 0) {
                    // Only a real release refreshes; a cancelled gesture just hides the header.
                    if (pulled >= dp(PULL_DISTANCE_DP) && ev.getAction() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        headerText.setVisibility(View.GONE);
                    }
                }
                downY = -1;
                pulled = 0;
                break;
        }
        // Always passes the event on, so the list still scrolls normally while a pull is shown.
        return super.onTouchEvent(ev);
    }
}
