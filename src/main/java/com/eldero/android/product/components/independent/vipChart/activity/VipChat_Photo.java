/*
 * Shows a live item's pictures in a pager, with their captions. onCreate reads the
 * VipInfoListEntity from the "img_urls" extra. It splits each picture entry into photoUrls for the
 * adapter and photoInfos for the captions, both kept at the same index. Page changes go to
 * VipChatPhotoPageListener, and taps reach a GestureDetector that dispatchTouchEvent feeds.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.photoView.galleryWidget.GalleryPagerAdapter;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a live item ("img_urls"), one per page, with the counter and each picture's
 * title and text; a tap shows or hides the bars.
 */
public class VipChat_Photo extends Activity implements View.OnClickListener {
	int currentIndex;
	List<String[]> photoList;
	List<String> photoUrls = new ArrayList<String>();
	List<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
	TextView pageText;
	TextView titleText;
	TextView contentText;
	View topView;
	View bottomView;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipchat_photo);
		topView = findViewById(R.id.vipchat_photo_top);
		bottomView = findViewById(R.id.vipchat_photo_bottom);
		pageText = (TextView) findViewById(R.id.vipchat_photo_page);
		titleText = (TextView) findViewById(R.id.vipchat_photo_title);
		contentText = (TextView) findViewById(R.id.vipchat_photo_content);
		findViewById(R.id.vipchat_photo_back).setOnClickListener(this);

		// The extra is required, because entity is used without a null check.
		VipInfoListEntity entity = (VipInfoListEntity) getIntent().getSerializableExtra("img_urls");
		photoList = entity.getImgurls();
		// Each entry needs at least the url at index 0. A missing title falls back to the item's
		// infotitle and a missing text to "". For example, ["u"] gives title infotitle and text
		// "", and ["u","t"] gives title "t" and text "".
		for (String[] photo : photoList) {
			photoUrls.add(photo[0]);
			photoInfos.add(new PhotoInfo(photo.length > 1 ? photo[1] : entity.getInfotitle(),
					photo.length > 2 ? photo[2] : ""));
		}
		GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, photoUrls);
		adapter.setOnItemChangeListener(new VipChatPhotoPageListener(this));
		((ViewPager) findViewById(R.id.vipchat_photo_pager)).setAdapter(adapter);
		gestureDetector = new GestureDetector(this, new VipChatPhotoTapListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector before normal dispatch, so taps are seen even when the
		// pager consumes them. The detector's answer is ignored, so dispatch is never blocked.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/** A picture's title and text. */
	static class PhotoInfo {
		private final String title;
		private final String content;

		PhotoInfo(String title, String content) {
			this.title = title;
			this.content = content;
		}

		String getTitle() {
			return title;
		}

		String getContent() {
			return content;
		}
	}
}
