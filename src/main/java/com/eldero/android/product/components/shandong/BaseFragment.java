/*
 * The empty srollToTop default lets the tab host call it on every fragment.
 */
package com.eldero.android.product.components.shandong;

import android.support.v4.app.Fragment;

/**
 * Base of the main tab's fragments. srollToTop is called when the current tab is tapped again;
 * tabs with a list override it.
 */
public class BaseFragment extends Fragment {

	public void srollToTop() {
	}
}
