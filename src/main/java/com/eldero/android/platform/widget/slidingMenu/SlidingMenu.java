/*
 * Lays a full-width content frame over two menu frames and opens a menu by shifting the content
 * sideways with a translation, not by scrolling. Each menu is sized to the view's width minus its
 * offset. So when a menu is open, exactly the offset width of content stays on screen. apply()
 * keeps both menus' visibility and the content's translation in step with the shown pane. Touch
 * handling takes one of two paths. With a menu open, touches on the visible content strip are
 * caught and a release there closes it. With the content shown, edge drags are tracked and the
 * menu opens on release.
 */
package com.eldero.android.platform.widget.slidingMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A content view with a menu behind it on the left and a secondary menu on the right. Opening a
 * menu slides the content aside so that only the behind offset of it stays on screen; a tap on
 * that visible strip closes the menu again. In the margin touch mode a drag that starts at the
 * content's left or right edge opens the menu on that side.
 */
public class SlidingMenu extends ViewGroup {
    /** Modes: only the left menu, only the right (secondary) menu, or both (2). */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Ids for the pane held in shown.
     */
    private static final int CONTENT = 0, MENU = 1, SECONDARY = 2;
    /** Width of the edges, in dp, where a drag opens a menu. */
    private static final int EDGE_MARGIN = 20;

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private final FrameLayout content;
    private int mode = LEFT;
    private int shown = CONTENT;
    private boolean slidingEnabled = true;
    private boolean marginTouch;
    /** Where a touch on the shown content began within an edge margin, or -1. */
    private float edgeX = -1;
    private int behindOffset;
    private int secondaryOffset;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        content = new FrameLayout(context);
        // Content is added last, so it draws on top of both menus and hides them while it is not
        // shifted.
        addView(menu);
        addView(secondaryMenu);
        addView(content);
        // Before the first layout every width is 0, so this only sets visibility; onLayout calls
        // apply again once the widths are known.
        apply();
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view);
    }

    public void setSecondaryMenu(int layoutRes) {
        secondaryMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenu, true);
    }

    public void setMode(int mode) {
        // The value is stored without a check; the comparisons elsewhere treat 0 as left, 1 as
        // right and any other value as both.
        this.mode = mode;
    }

    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    /** Width of the content that stays visible while the left menu is open. */
    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    /** Width of the content that stays visible while the right menu is open. */
    public void setSecondaryMenuOffsetRes(int dimenRes) {
        secondaryOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    /** The menus do not move with the content, so only 0 is supported. */
    public void setBehindScrollScale(float scale) {
    }

    /** Mode 0 (margin) lets a drag from the content's edge open a menu; other modes do not. */
    public void setTouchModeAbove(int touchMode) {
        marginTouch = touchMode == 0;
    }

    public void setShadowWidthRes(int dimenRes) {
        shadowWidth = getResources().getDimensionPixelSize(dimenRes);
    }

    public void setShadowDrawable(int drawableRes) {
        shadow = getResources().getDrawable(drawableRes);
    }

    public void setSecondaryShadowDrawable(int drawableRes) {
        secondaryShadow = getResources().getDrawable(drawableRes);
    }

    public void showMenu() {
        if (slidingEnabled && mode != RIGHT) {
            show(MENU);
        }
    }

    public void showSecondaryMenu() {
        if (slidingEnabled && mode != LEFT) {
            show(SECONDARY);
        }
    }

    public void showContent() {
        show(CONTENT);
    }

    /** Closes an open menu, else opens the left menu (the right one in RIGHT mode). */
    public void toggle() {
        if (shown != CONTENT) {
            showContent();
        } else if (mode == RIGHT) {
            showSecondaryMenu();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return shown != CONTENT;
    }

    private void show(int which) {
        shown = which;
        apply();
    }

    private void apply() {
        menu.setVisibility(shown == MENU ? VISIBLE : INVISIBLE);
        secondaryMenu.setVisibility(shown == SECONDARY ? VISIBLE : INVISIBLE);
        // The shift equals the open menu's width; for example, with a width of 1080 and a behind
        // offset of 180, the menu is 900 wide and 180 px of content remain visible.
        content.setTranslationX(shown == MENU ? menu.getWidth() : shown == SECONDARY ? -secondaryMenu.getWidth() : 0);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
        // The max() keeps an offset wider than the view from producing a negative measure spec.
        menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), h);
        secondaryMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - secondaryOffset), MeasureSpec.EXACTLY), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        content.layout(0, 0, width, height);
        menu.layout(0, 0, menu.getMeasuredWidth(), height);
        secondaryMenu.layout(width - secondaryMenu.getMeasuredWidth(), 0, width, height);
        // Calling apply again after layout means a size change also updates the translation of a
        // menu that is already open.
        apply();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is drawn after the children, so it lies on top of both the menu and the
        // content.
        super.dispatchDraw(canvas);
        int x = (int) content.getTranslationX();
        if (shown == MENU && shadow != null) {
            // The shadow ends at the content's shifted left edge; for example, with x = 900 and a
            // shadow width of 20, it covers 880 to 900.
            shadow.setBounds(x - shadowWidth, 0, x, getHeight());
            shadow.draw(canvas);
        } else if (shown == SECONDARY && secondaryShadow != null) {
            // x is negative here, so getWidth() + x is the content's shifted right edge, and the
            // shadow starts there.
            secondaryShadow.setBounds(getWidth() + x, 0, getWidth() + x + shadowWidth, getHeight());
            secondaryShadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a menu open, any touch on the content strip is intercepted so the content's
        // children never get it; otherwise interception begins once an edge drag passes the touch
        // slop.
        return shown != CONTENT ? onContent(ev) : edgeDrag(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on an open menu fail this test and fall through to normal handling.
        if (shown != CONTENT && onContent(ev)) {
            // Every event on the strip is consumed, but the menu closes only on release.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                showContent();
            }
            return true;
        }
        if (shown == CONTENT && edgeX >= 0) {
            // The direction is checked only on release, so the menu opens when the finger lifts,
            // not during the drag.
            int drag = ev.getAction() == MotionEvent.ACTION_UP ? edgeDrag(ev) : 0;
            if (drag > 0) {
                showMenu();
            } else if (drag < 0) {
                showSecondaryMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Notes on a down whether it lies within the margin of an edge with a menu behind it, then
     * answers 1 for a drag from the left edge rightwards past the touch slop, -1 for one from the
     * right edge leftwards, else 0.
     */
    private int edgeDrag(MotionEvent ev) {
        float x = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: at density 2 the margin is 40 px from each edge.
            float margin = EDGE_MARGIN * getResources().getDisplayMetrics().density;
            // && binds tighter than ||, so each edge counts only if the mode has a menu on that
            // side.
            boolean edge = x < margin && mode != RIGHT || x > getWidth() - margin && mode != LEFT;
            // A down outside both margins, or with sliding or margin mode off, sets -1 and
            // disables the drag for this gesture.
            edgeX = slidingEnabled && marginTouch && edge ? x : -1;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (edgeX < 0) {
            return 0;
        } else if (edgeX < getWidth() / 2) {
            return x - edgeX > slop ? 1 : 0;
        }
        return edgeX - x > slop ? -1 : 0;
    }

    private boolean onContent(MotionEvent ev) {
        // Subtracting the translation gives x in the content's own coordinates; for example, with
        // the content shifted 900, a touch at 1000 maps to 100 and hits it, while a touch at 500
        // maps to -400 and does not.
        float x = ev.getX() - content.getTranslationX();
        return x >= 0 && x < content.getWidth();
    }
}
