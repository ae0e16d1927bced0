/*
 * Gives the app's activities one setup order and a main-thread message route. onCreate records the
 * activity in the static context, builds a MessageHandler bound to it, lets ViewUtils apply the
 * view annotations, then calls the three empty hooks in turn. Subclasses override the hooks and
 * handleMessage.
 */
package com.eldero.android.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * Base of the app's activities. onCreate honours @ContentView/@ViewInject/@OnClick, then runs
 * prepareParams, initWidget and initData; the handler is ready before them.
 */
public class BaseActivity extends FragmentActivity {

	/** The activity created last. */
	public static Context context;

	/** Dispatches to handleMessage unless a subclass puts its own handler here. */
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Never cleared, so it keeps pointing at the last created activity even after that
		// activity finishes; ImageLoaderHelper falls back to it.
		context = this;
		// Created before the hooks so prepareParams, initWidget and initData can already post to
		// it.
		handler = new MessageHandler(this);
		// Runs before the hooks so fields bound by @ViewInject are set when initWidget reads them.
		ViewUtils.inject(this);
		prepareParams();
		initWidget();
		initData();
	}

	/** Reads what the caller handed over (intent extras). */
	public void prepareParams() {
	}

	/** Sets up the views. */
	public void initWidget() {
	}

	/** Loads the data. */
	public void initData() {
	}

	/** Receives the messages sent to handler. */
	public void handleMessage(Message msg) {
	}

	public void showActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public void showActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/** Forwards its messages to the activity's handleMessage. */
	public static class MessageHandler extends Handler {
		/**
		 * Weak, so a message still queued after the activity is gone doesn't keep it in memory;
		 * handleMessage then gets null and drops the message.
		 */
		private final WeakReference<BaseActivity> activity;

		public MessageHandler(BaseActivity activity) {
			this.activity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity owner = activity.get();
			if (owner != null) {
				owner.handleMessage(msg);
			}
		}
	}
}
