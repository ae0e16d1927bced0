/*
 * Builds a black ViewPager in code with one ImageView per URL. With no argument or a null list,
 * the pager has zero pages. The pager adds and removes pages as it scrolls, and each page shows a
 * loading placeholder unless ImageLoaderHelper replaces it.
 */
package com.eldero.android.product.components.base.picture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, from the "pic_imgs" argument (a list of image URLs).
 */
public class PicViewerFragment extends Fragment {

	private ArrayList<String> imgs = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null && getArguments().getStringArrayList("pic_imgs") != null) {
			imgs = getArguments().getStringArrayList("pic_imgs");
		}
		ViewPager pager = new ViewPager(getActivity());
		pager.setBackgroundColor(0xff000000);
		pager.setAdapter(new PicPagerAdapter());
		return pager;
	}

	class PicPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object is the ImageView itself, so a plain identity test is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// This placeholder stays unless ImageLoaderHelper replaces it.
			imageView.setImageResource(R.drawable.sd_default_iloading_icon);
			ImageLoaderHelper.displayImage(imgs.get(position), imageView, null);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added and returned as the page object.
			container.removeView((View) object);
		}
	}
}
