/*
 * Keeps the fragment's banner title and indicator dots in step with the pager. The stored index is
 * the raw pager position, which can be large because the adapter loops, and readers reduce it
 * modulo the banner count: with 3 banners, position 1501 shows the second title.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final InfoListFragment fragment;
	
	BannerPageChangeListener(InfoListFragment f){
		fragment=f;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		fragment.bannerIndex = position;
		fragment.updateBannerIndicators();
		fragment.bannerText.setText(fragment.bannerItems.get(fragment.bannerIndex%fragment.bannerItems.size()).getInfotitle());
	}
}
