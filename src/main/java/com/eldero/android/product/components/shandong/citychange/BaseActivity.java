/*
 * Gives activities a fixed setup order and a message handler that does not keep them alive.
 * onCreate stores the activity in a static context and makes an ActivityHandler. It then calls
 * initViews, initData and initListeners in that order, and they do nothing until a subclass
 * overrides them. Handler messages reach onMessage only while the activity still exists.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 继承fragmentactivity, custom activity base class
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Static, so it holds whichever activity ran onCreate most recently, not the application
     * context.
     */
    static public Context appContext;
    public ActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        handler = new ActivityHandler(this);
        // These hooks run inside super.onCreate, so a subclass that calls setContentView
        // afterwards finds no views in initViews.
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onMessage(Message msg) {

    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static class ActivityHandler extends Handler {
        public WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            // A weak reference lets the activity be collected even while messages for it are still
            // queued.
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Forwards each message to onMessage, which does nothing unless overridden. A message
            // that comes after the activity was collected is dropped.
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onMessage(msg);
            }
        }
    }

}
