/*
 * Shows entities two per list row. pairEntities regroups the flat list into rows of two, with the
 * last row holding a single entity when the count is odd, and getView fills a left and a right
 * pane from each row. Both panes get the same fixed 4:3 image size derived from the screen width.
 * A click on a pane opens that entity through ActivityRouter with request code 2. The data-saving
 * preference is read once at construction.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DisplayUtil;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.ActivityRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

public class TwoPicAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Each row holds one or two entities; only the last row can hold one.
	 */
	private ArrayList<ArrayList<InfoListEntity>> rows = new ArrayList<ArrayList<InfoListEntity>>();
	private SharedPreferences preferences;
	private Boolean saveFlowOpen;

	public TwoPicAdapter(ArrayList<InfoListEntity> entities, Activity activity) {
		this.activity = activity;
		this.preferences = activity.getSharedPreferences("config_info", 0);
		this.saveFlowOpen = preferences.getBoolean("issetting_saveflowopen", false);	
		pairEntities(entities);
	}

	/**
	 * Builds a new row list and swaps it in only at the end. For 5 entities the odd branch runs
	 * 5/2+1 = 3 times and yields [0,1], [2,3], [4]; 4 entities yield [0,1], [2,3]; an empty list
	 * yields no rows.
	 */
	public void pairEntities(ArrayList<InfoListEntity> entities) {
		ArrayList<ArrayList<InfoListEntity>> rows = new ArrayList<ArrayList<InfoListEntity>>();
		if (entities.size() % 2 == 0) {
			for (int i = 0; i < entities.size() / 2; i++) {
				ArrayList<InfoListEntity> row = new ArrayList<InfoListEntity>();
				row.add(entities.get(2 * i));
				row.add(entities.get(2 * i + 1));
				rows.add(row);
			}
		} else {
			for (int i = 0; i < entities.size() / 2 + 1; i++) {
				ArrayList<InfoListEntity> row = new ArrayList<InfoListEntity>();
				if (i == entities.size() / 2) {
					row.add(entities.get(2 * i));
				} else {
					row.add(entities.get(2 * i));
					row.add(entities.get(2 * i + 1));
				}
				rows.add(row);
			}
		}
		this.rows = rows;
	}

	/**
	 * Regroups before notifying, so getCount already reports the new row count when the list
	 * redraws.
	 */
	public void setData(ArrayList<InfoListEntity> entities) {
		pairEntities(entities);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final ArrayList<InfoListEntity> entities = rows.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_twopic, null);
		}
		
		final LinearLayout leftLinear = ViewFinder.get(convertView,R.id.left_linear);
		final LinearLayout rightLinear = ViewFinder.get(convertView,R.id.right_linear);
		ImageView leftImage = ViewFinder.get(convertView, R.id.left_imageView);
		ImageView rightImage = ViewFinder.get(convertView,R.id.right_imageView);
		TextView leftText = ViewFinder.get(convertView, R.id.left_tv);
		TextView rightText = ViewFinder.get(convertView, R.id.right_tv);
		int screenWidth = DisplayUtil.getScreenWidth(activity);
		int gridIaconWidth = (screenWidth-DisplayUtil.dipToPx(activity, 2*10+10))/2;
		// Height is three quarters of the width, e.g. a 495 px width gives 3*495/4 = 371 px; the
		// one LayoutParams object is then set on both images.
		int gridIaconHeight = 3*gridIaconWidth/4;
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridIaconWidth, gridIaconHeight);
        leftImage.setLayoutParams(param);
        rightImage.setLayoutParams(param);
        
        InfoListEntity leftEntity = entities.get(0);
		String leftTitle = leftEntity.getInfotitle();
        String leftImageUrl = getFirstImageUrl(leftEntity.getImageurl());   
        
        leftText.setText(leftTitle);
        loadImage(leftImage, leftImageUrl);
        // A recycled row view may have had its right pane hidden for a single-entity row, so the
        // two-entity branch sets it visible again.
        if (entities.size() == 1) {
			rightLinear.setVisibility(View.GONE);
		} else if (entities.size() == 2) {
			rightLinear.setVisibility(View.VISIBLE);
			final InfoListEntity rightEntity = entities.get(1);
			String rightTitle = rightEntity.getInfotitle();
			String rightImageUrl = getFirstImageUrl(rightEntity.getImageurl());
			rightText.setText(rightTitle);
			loadImage(rightImage, rightImageUrl);
			rightLinear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = ActivityRouter.buildIntent(activity, rightEntity,"", "");
					if (intent != null) {
						activity.startActivityForResult(intent, 2);
					}
				}
			});
		}

		// The left listener is set again on every bind, so a recycled view opens the entity of its
		// current row.
		leftLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = ActivityRouter.buildIntent(activity, entities.get(0),"", "");
				if (intent != null) {
					activity.startActivityForResult(intent, 2);
				}
			}
		});
       
		return convertView;
	}

	/**
	 * Returns "" for a null or empty value, otherwise the text before the first comma, or the
	 * whole value when there is no comma.
	 */
	private String getFirstImageUrl(String imageUrl) {
		if(imageUrl == null || "".equals(imageUrl)){
			imageUrl = "";
		}else{
			if(imageUrl.contains(",")){
				imageUrl = imageUrl.split(",")[0];
			}
		}
		return imageUrl;
	}

	/**
	 * With data saving off the real URL is loaded; with it on, an empty URL is passed in its
	 * place.
	 */
	private void loadImage(final ImageView imageView, String imageUrl) {
		if (!this.saveFlowOpen) {
			ImageLoaderHelper.displayImage(imageUrl,imageView,new TwoPicImageListener(this));
		}else {
			ImageLoaderHelper.displayImage("",imageView,new TwoPicImageListener(this));
		}

	}
}
