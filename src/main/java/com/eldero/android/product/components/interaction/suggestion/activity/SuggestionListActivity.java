/*
 * Shows the opinions for one solicitation in a pull-to-refresh list that also loads more on
 * scroll. onRefresh and onLoadMore record which kind of request is running and call requestData,
 * which builds paging cursors from the last item shown. SuggestionService fetches and parses the
 * page, and ListHandler stores it in fetchedList and calls refreshAdapter. That method replaces
 * the items on refresh and appends them on load more.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.interaction.suggestion.adapter.SuggestionListAdapter;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionService;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.suggestion_list)
@SuppressLint("HandlerLeak")
public class SuggestionListActivity extends BaseActivity implements View.OnClickListener, SingleLayoutListView.OnLoadListener,
		SingleLayoutListView.OnRefreshListener {
	// 界面
	@ViewInject(R.id.idealevy_listview)
	SingleLayoutListView listView; // 意见列表
	@ViewInject(R.id.top_title_txt)
	private TextView titleText; // 标题
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout; // 返回大布局
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage; // 返回图标

	// 适配器
	private SuggestionListAdapter adapter;

	// 数据层
	private String solicitationId;
	private Handler handler;
	private SuggestionService service;
	private ArrayList<SuggestionItem> items = new ArrayList<SuggestionItem>();
	ArrayList<SuggestionItem> fetchedList = new ArrayList<SuggestionItem>();
	/**
	 * Starts true so that the first request, made from initData, is a full refresh.
	 */
	private boolean refreshing = true; // 是否是刷新
	private boolean loadingMore = false; // 是否是加载更多
	/**
	 * Only 1 and 2 choose a cursor in requestData; any other value sends every cursor empty, even
	 * on load more.
	 */
	private int sortType = 1; // 排序方式 (1按照时间，2按照id)
	private String lastName = ""; // 最后一个的名字
	private String lastTime = ""; // 最后一个的时间
	private String lastId = ""; // 最后一个的id
	private String keyword = ""; // 关键字
	private int requestType = 1; // 1刷新，2无感加载

	@Override
	public void initWidget() {
		super.initWidget();
		// Top栏布置
		backImage.setVisibility(View.VISIBLE);
		titleText.setText("意见列表");
		// 设置listView
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		solicitationId = getIntent().getStringExtra("solicitationId");
		handler = new ListHandler(this);
		// 设置适配器
		adapter = new SuggestionListAdapter(this, items);
		listView.setAdapter(adapter);
		service = new SuggestionService(this, handler);
		requestData();
	}

	// 从服务器请求数据(意见列表)
	private void requestData() {
		// Cursors are cleared first so that a refresh sends them empty instead of reusing those of
		// the last load more.
		lastName = "";
		lastTime = "";
		lastId = "";
		if (refreshing) {
			requestType = 1;
		} else if (loadingMore) {
			// Load more needs at least one item, since it reads the last one. With 20 items shown
			// and sortType 1, for example, the 20th item's person name and time become the
			// cursors.
			if (sortType == 1) {
				lastName = items.get(items.size() - 1)
						.getPersonName();
				lastTime = items
						.get(items.size() - 1)
						.getTime();
			}
			if (sortType == 2) {
				lastId = items.get(items.size() - 1).getOrderId();
			}
			requestType = 2;
		}
		service.fetchOpinions(solicitationId, sortType, lastName, lastTime,
				lastId, keyword, requestType);
	}

	// 需要从网络数据  刷新数据
	final void refreshAdapter() {
		// refreshing is read when the reply arrives, so it reflects the most recent onRefresh or
		// onLoadMore call. With 20 items shown, a load-more reply of 10 gives 30 items, while a
		// refresh reply of 10 gives 10.
		if(refreshing){
			items.clear();
		}
		items.addAll(fetchedList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) { // 点击了返回按钮则返回
			onBackPressed();
		}
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		refreshing = false;
		requestData();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		loadingMore = false;
		requestData();
	}

}
