/*
 * Feeds the home banner pager. getCount reports a huge count when there is more than one banner,
 * and instantiateItem maps each pager position back onto the list by modulo. Each page is a fresh
 * ImageView that shows the placeholder until ImageLoaderHelper loads the URL, and destroyItem
 * removes that same view. Because the view itself is the page key, isViewFromObject compares by
 * identity.
 */
package com.eldero.android.product.components.shandong.hometab.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;

import java.util.ArrayList;

/**
 * 首页轮播图适配器. It keeps the caller's list, so notifyDataSetChanged shows the caller's changes.
 */
public class HomeBannerAdapter extends PagerAdapter {

	private ArrayList<HomeGridEntity> entities = new ArrayList<HomeGridEntity>();
	private Context context;

	public HomeBannerAdapter(Context context, ArrayList<HomeGridEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// With more than one banner the pager scrolls round: HomeFragment starts it at size * 500
		// and positions wrap by modulo.
		if (entities.size() > 1) {
			return Integer.MAX_VALUE;
		}
		return entities.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt when the banner list is refilled.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three banners, position 1501 picks entity 1501 % 3 = 0; with one banner the count
		// is 1, so only position 0 arrives.
		HomeGridEntity entity = entities.get(position % entities.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.sd_default_iloading_icon);
		ImageLoaderHelper.displayImage(entity.getCateimgurl(), imageView, null);
		container.addView(imageView);
		return imageView;
	}
}
