/*
 * Supplies the banner pager with one image page per entity, and loops when there is more than one
 * entity. In that case getCount reports Integer.MAX_VALUE, and instantiateItem maps each pager
 * position back onto the list with a modulo, so the pager can be scrolled a very long way in
 * either direction from a middle start position. Each page is an inflated image view that
 * instantiateItem adds to the container and destroyItem removes.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

	private ArrayList<InfoListEntity> entities = new ArrayList<InfoListEntity>();
	private Activity activity;
	
	public BannerPagerAdapter(Activity activity, ArrayList<InfoListEntity> entities){
		this.activity = activity;
		this.entities = entities;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// With 0 or 1 entities the real size is returned, so a single banner does not loop and an
		// empty list makes no pages; the pager then never asks instantiateItem to take a modulo of
		// zero.
		if (entities.size() > 1){
			return Integer.MAX_VALUE;
		}
		return entities.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final InfoListEntity entity = entities.get(position % entities.size());
		ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.infolist_item_imageview, null);
		String imageUrl = entity.getImageurl();
		// Only the first comma-separated URL is used, and every "_middle" in it becomes "_big". A
		// null URL loads no image.
		if(imageUrl == null){
			imageUrl = "";
		}else if(imageUrl.contains(",")){
			imageUrl = imageUrl.split(",")[0].replaceAll("_middle","_big");
		}else{
			imageUrl = imageUrl.replaceAll("_middle","_big");
		}
		ImageLoaderHelper.displayImage(imageUrl,imageView, new BannerImageListener(this));

		container.addView(imageView);
		return imageView;
	}
}
