/*
 * Leaves the fragment's view to subclasses: onCreateView delegates to getInflatView and keeps the
 * returned view in rootView before handing it to the framework.
 */
package com.eldero.android.platform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view comes from getInflatView.
 */
public abstract class BaseFragment extends Fragment {

	/** The view made by getInflatView, for subclasses to look their views up in. */
	protected View rootView;

	protected abstract View getInflatView(LayoutInflater inflater, ViewGroup container);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Replaced on every onCreateView, so it refers to the latest view.
		rootView = getInflatView(inflater, container);
		return rootView;
	}
}
