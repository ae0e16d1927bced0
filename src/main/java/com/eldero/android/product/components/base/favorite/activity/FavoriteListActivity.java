/*
 * Lists saved favorites. initData creates the handler and FavoriteDb, then starts a background
 * load; the handler stores the loaded list in entities and calls refreshList to redraw it. Tapping
 * a row opens its detail screen and records the row's index. If that screen returns readok and the
 * entity is no longer collected, the row is removed locally without reloading. initData must run
 * before loadFavorites, because the database helper is created there.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.favorite.db.FavoriteDb;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.infolist)
public class FavoriteListActivity extends BaseActivity {

	@ViewInject(R.id.top_title_txt)
	public TextView titleView;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;

	@ViewInject(R.id.list)
	public SingleLayoutListView listView;
	protected InfoListAdapter adapter;
	protected ArrayList<InfoListEntity> entities = new ArrayList<InfoListEntity>();
	@ViewInject(R.id.collection_nodata_layout)
	private LinearLayout noDataLayout;
	public Handler handler;
	protected FavoriteDb favorites;
	protected int clickedIndex;

	@Override
	public void initWidget() {
		// Pull-to-refresh and load-more are switched off, since the whole list comes from one
		// database load.
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(false);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		titleView.setText(R.string.favorite_title);
		backImage.setVisibility(View.VISIBLE);
		super.initWidget();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void initData() {
		// The handler is built first because FavoriteDb keeps it to post the loaded list back.
		handler = new FavoriteHandler(this);
		// The adapter starts with the empty list and gets the loaded one through updateData in
		// refreshList.
		adapter = new InfoListAdapter(entities, this);
		listView.setAdapter(adapter);
		favorites = new FavoriteDb(this, handler);
		loadFavorites();
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		super.initData();
	}

	@OnClick(R.id.top_arrow_back_img)
	public void backClick(View view) {
		onBackPressed();
	}

	public void loadFavorites() {
		favorites.loadFavorites();
	}

	protected void refreshList() {
		// Shows the empty-state layout when no favorites remain.
		if (entities.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		adapter.updateData(entities);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on resultCode, not requestCode, and 33 and 44 are handled the same way.
		switch (resultCode) {
		case 33:
		case 44:
			if (data != null) {
				if ("readok".equals(data
						.getStringExtra("result"))) {
					InfoListEntity entity = (InfoListEntity) data
							.getSerializableExtra("listEntity");
					// 详情页取消收藏后从列表移除
					if (!entity.isCollection()) {
						// clickedIndex was set when the row was tapped, so this drops that same
						// entry without a new database query.
						entities.remove(clickedIndex);
					}
					if (entities.size() > 0) {
						noDataLayout.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

}
