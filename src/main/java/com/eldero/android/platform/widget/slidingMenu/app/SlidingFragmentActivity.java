/*
 * Wraps the activity's views in one SlidingMenu that onCreate creates. setContentView inflates a
 * layout into the menu's content slot and, on its first call, makes the menu the window content.
 * setBehindContentView fills the menu slot, and the other helpers forward to the menu, so
 * subclasses may call any of them only after super.onCreate.
 */
package com.eldero.android.platform.widget.slidingMenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.platform.widget.slidingMenu.SlidingMenu;

/**
 * A FragmentActivity whose content view sits in a {@link SlidingMenu}: setContentView fills the
 * content, setBehindContentView the left menu. Back closes an open menu first.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; every helper below dereferences it, so calling one earlier
        // throws NullPointerException.
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against slidingMenu without attaching gives the layout matching layout params,
        // and setContent decides where the view goes.
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        // Only the first call installs the menu as window content; later calls just swap the
        // content view, because a view that already has a parent cannot be added again.
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
