/*
 * Binds each grid entry's name and image into a recycled product_tab_left_item cell for a
 * BaseAdapter-backed grid. getView reads the entity at the given position and hides the title when
 * the name is empty. It then either shows a fixed placeholder icon or hands the URL to
 * ImageLoaderHelper, whose listener swaps in the placeholder or the bitmap as loading progresses.
 * Every image change replays the pic_in animation.
 */
package com.eldero.android.product.components.shandong.hometab.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 主页导航Grid适配器
 */
public class HomeGridAdapter extends BaseAdapter {
	private ArrayList<HomeGridEntity> homeList = new ArrayList<HomeGridEntity>();
	Context context;

	/**
	 * Stores the caller's list reference in place of the empty default, so later edits to that
	 * list show once the adapter is told the data changed.
	 */
	public HomeGridAdapter(ArrayList<HomeGridEntity> homeList, Context context) {
		this.homeList = homeList;
		this.context = context;

	}

	public int getCount() {
		return homeList.size();
	}

	public Object getItem(int position) {
		return homeList.get(position);
	}

	/**
	 * The row id is just the position, so ids are not stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final HomeGridEntity entity = homeList.get(position);
		// A cell is inflated only when the grid offers none to recycle; otherwise an old cell is
		// rebound, so every field below must be reset explicitly.
		if (convertView==null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.product_tab_left_item, null);
		}
		ImageView channel_img = (ImageView) ViewFinder.get(convertView, R.id.channel_img);
		TextView channel_title = (TextView) ViewFinder.get(convertView, R.id.channel_title);
		
		String name = entity.getResourcename();
		// Visibility is set in both branches because a recycled cell may have been hidden by an
		// earlier empty name.
		if (TextUtils.isEmpty(name)) {
			channel_title.setVisibility(View.GONE);
		}else {
			channel_title.setText(name);
			channel_title.setVisibility(View.VISIBLE);
		}
		String imgurl = entity.getCateimgurl();
		// With no URL nothing is loaded: the placeholder is shown directly, with the same
		// animation the listener uses.
		if (TextUtils.isEmpty(imgurl)) {
			channel_img.setImageResource(R.drawable.sd_default_iloading_icon);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.pic_in);
			channel_img.setAnimation(animation);
		}else {
			ImageLoaderHelper.displayImage(imgurl, channel_img, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// Showing the placeholder at start clears a recycled cell's previous picture
					// while the new one loads.
					super.onLoadingStarted(imageUri, view);
					((ImageView)view).setImageResource(R.drawable.sd_default_iloading_icon);
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.pic_in);
					view.setAnimation(animation);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					// A failed load falls back to the same placeholder used for an empty URL.
					super.onLoadingFailed(imageUri, view, failReason);
					((ImageView)view).setImageResource(R.drawable.sd_default_iloading_icon);
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.pic_in);
					view.setAnimation(animation);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					((ImageView)view).setImageBitmap(loadedImage);
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.pic_in);
					view.setAnimation(animation);
				}
			});
		}
		return convertView;
	}

}
