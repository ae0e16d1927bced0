/*
 * Turns a news entry into either an Intent for ArticleActivity or an InfoListFragment for the
 * entry's resource. Both methods are static and keep no state, and both return null when the entry
 * is null, so callers must check the result before using it.
 */
package com.eldero.android.product.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.webview.ArticleActivity;

/**
 * Where a news entry leads: its article screen, or the list of its resource as a fragment.
 */
public class ActivityRouter {

	/**
	 * The article screen for an entry; it returns result 33 with "readok" and the entry.
	 * Returns null for no entry.
	 */
	public static Intent buildIntent(Context context, InfoListEntity entity, String from, String type) {
		if (entity == null) {
			return null;
		}
		Intent intent = new Intent(context, ArticleActivity.class);
		// The whole entry travels as the "listEntity" extra, so InfoListEntity must stay a type
		// that putExtra accepts (Serializable or Parcelable).
		intent.putExtra("listEntity", entity);
		return intent;
	}

	/**
	 * The news list of the entry's resource, for a shell that switches its content.
	 */
	public static Fragment getInfoListFragment(Activity activity, InfoListEntity entity, String from, String type) {
		if (entity == null) {
			return null;
		}
		Fragment fragment = new InfoListFragment();
		Bundle args = new Bundle();
		// The list reads its resource from "resourceid" and its heading from "title", the same
		// keys FragmentFactory fills.
		args.putString("resourceid", entity.getResourceId());
		args.putString("title", entity.getResName());
		fragment.setArguments(args);
		return fragment;
	}
}
