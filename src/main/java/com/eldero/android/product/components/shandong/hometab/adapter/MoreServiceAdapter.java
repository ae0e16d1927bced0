/*
 * Fills recycled sd_moreservice_grid_leftpic_item cells with each theme entity's name and icon for
 * a BaseAdapter grid. getView sets the name text as given and passes the image URL to
 * ImageLoaderHelper, whose listener only writes the finished bitmap.
 */
package com.eldero.android.product.components.shandong.hometab.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceZTEntity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 更多服务Grid适配器
 */
public class MoreServiceAdapter extends BaseAdapter {
	private ArrayList<MoreServiceZTEntity> homeList = new ArrayList<MoreServiceZTEntity>();
	private Context context;
	
	/**
	 * Keeps the caller's list itself rather than the empty default.
	 */
	public MoreServiceAdapter(ArrayList<MoreServiceZTEntity> homeList, Context context) {
		this.homeList = homeList;
		this.context = context;

	}
	
	public int getCount() {
		return homeList.size();
	}

	public Object getItem(int position) {
		return homeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MoreServiceZTEntity entity = homeList.get(position);
		// A new cell is inflated only when none is recycled; the name and icon are rewritten on
		// every call.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sd_moreservice_grid_leftpic_item, null);
		}
		ImageView img_icon = (ImageView) ViewFinder.get(convertView, R.id.img_icon);
		TextView tv_name = (TextView) ViewFinder.get(convertView, R.id.tv_name);
		tv_name.setText(entity.getResourcename());
		
		// Only completion is overridden; the loaded bitmap is set on the view the listener
		// receives.
		ImageLoaderHelper.displayImage(entity.getCateimgurl(), img_icon, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				((ImageView)view).setImageBitmap(loadedImage);
			}
		});
		return convertView;
	}
}
