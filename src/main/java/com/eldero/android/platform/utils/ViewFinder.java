/*
 * Caches child lookups per row view, so findViewById runs once per id.
 */
package com.eldero.android.platform.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookup: the views found in a row are kept in the row's tag.
 */
public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View parent, int id) {
		// The row's tag is the cache, so the tag must hold nothing else; a tag of another type
		// makes this cast fail.
		SparseArray<View> holder = (SparseArray<View>) parent.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			parent.setTag(holder);
		}
		View view = holder.get(id);
		if (view == null) {
			view = parent.findViewById(id);
			holder.put(id, view);
		}
		return (T) view;
	}
}
