/*
 * Keeps SuggestionDetailActivity's current position in step with the pager. It hides the commit
 * button for items whose state is "2" and shows it for every other state.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final SuggestionDetailActivity activity;

	PageChangeListener(SuggestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageSelected(int pos) {
		// The activity's onClick reads this position to choose which item's solicitationId goes
		// into the next screen's intent.
		activity.position = pos;
		if ("2".equals(activity.ideaList.get(activity.position).getState())) {
			activity.commitButton.setVisibility(View.GONE);
		} else {
			activity.commitButton.setVisibility(View.VISIBLE);
		}
	}

}
