/*
 * Shows an article from the "listEntity" extra in a WebView and toggles it as a favourite through
 * FavoriteDb. onCreate marks the entry read and takes its favourite state from the database. Every
 * showCollection call both redraws the star and resets the activity result, so the list receives
 * whatever state holds at finish.
 */
package com.eldero.android.product.components.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.favorite.db.FavoriteDb;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

/**
 * 资讯详情: shows the entry's page and keeps it as a favourite. The entry goes back as read, with
 * its favourite state, under result 33 and "readok".
 */
public class ArticleActivity extends Activity implements View.OnClickListener {

	InfoListEntity entity;
	FavoriteDb favorites;
	ImageView collectImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_content);
		// The extra is required; this same entity, with its changes, is handed back in the result.
		entity = (InfoListEntity) getIntent().getSerializableExtra("listEntity");
		favorites = new FavoriteDb(this, null);
		entity.setRead(true);
		entity.setCollection(favorites.isFavorite(entity.getInfoId()));
		((TextView) findViewById(R.id.title_txt)).setText(entity.getInfotitle());
		collectImage = (ImageView) findViewById(R.id.img_collect);
		findViewById(R.id.top_back_rl).setOnClickListener(this);
		findViewById(R.id.rl_content_collect).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.content_webview);
		// A plain WebViewClient keeps link taps inside this WebView instead of opening an outside
		// browser.
		webView.setWebViewClient(new WebViewClient());
		if (entity.getUrl() == null || "".equals(entity.getUrl())) {
			ToastHelper.getInstance().show(getString(R.string.article_no_link), this);
		} else {
			webView.loadUrl(entity.getUrl());
		}
		showCollection();
	}

	private void showCollection() {
		collectImage.setImageResource(entity.isCollection() ? R.drawable.article_collectbtn_checked
				: R.drawable.btn_content_collect);
		// Because the result is set on every change rather than in finish, leaving by any route
		// returns the latest state.
		setResult(33, new Intent().putExtra("result", "readok").putExtra("listEntity", entity));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			finish();
		} else if (entity.isCollection()) {
			favorites.remove(entity.getInfoId());
			entity.setCollection(false);
			showCollection();
		} else {
			// save adds a row of its own, so the cached list row keeps its mark.
			favorites.save(entity);
			entity.setCollection(true);
			showCollection();
		}
	}
}
