/*
 * Lists the reports of the current user, or of a default user id when nobody is logged in, with
 * pull-to-refresh and automatic load-more. onCreate injects the views, sets up the list and the
 * user id, then creates the handler and presenter and requests page 0. Results come back through
 * ReportListHandler. bindAdapter must run before appendReports, which uses reportAdapter and adds
 * newReportList to reportList.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.interaction.report.adapter.ReportListAdapter;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ReportMyListActivity extends BaseActivity {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	// 提问列表显示
	@ViewInject(R.id.revelation_infolist)
	SingleLayoutListView reportListView;
	@ViewInject(R.id.bottom_rl)
	private RelativeLayout bottomLayout;
	@ViewInject(R.id.report_progressbar)
	ProgressBar progressBar;
	// 没有提问内容
	@ViewInject(R.id.report_nodata)
	LinearLayout noDataLayout;

	// 数据请求
	ReportListPresenter reportManager;
	boolean isLoading;
	boolean hasMore;

	private ReportListAdapter reportAdapter;
	// 第几页
	public static int pageIndex = 0;
	/**
	 * Static list position, reset to 0 in onCreate and restored in onResume so the list returns to
	 * it.
	 */
	static int selectedPosition;
	private Handler handler;

	// 当前用户ID，未登录时使用默认值
	String userId ;
	private UserLoginModel userManager;
	private UserInfoEntity userInfo;
	// 提问的所有列表, 新加载过来的提问
	ArrayList<ReportEntity> reportList = new ArrayList<ReportEntity>();
	ArrayList<ReportEntity> newReportList = new ArrayList<ReportEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_list);
		// 注入控件
		ViewUtils.inject(this);
		initViews();
		initListeners();
		selectedPosition = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		reportListView.setSelection(selectedPosition);
	}

	private void initViews() {
		reportListView.setCanLoadMore(true);
		reportListView.setAutoLoadMore(true);
		reportListView.setCanRefresh(true);
		reportListView.setMoveToFirstItemAfterRefresh(true);
		reportListView.setDoRefreshOnUIChanged(false);
		reportListView.setCacheColorHint(0);

		backImage.setVisibility(View.VISIBLE);
		titleText.setText("我的报料");
		bottomLayout.setVisibility(View.GONE);

		// 获取当前用户ID
		userManager = new UserLoginModel(this, null);
		userInfo=userManager.getLocalUserInfo();
        if (userInfo != null) {
        	userId = userInfo.getUserId();
		} else {
			// Used when there is no stored user, so the request always carries an id.
			userId = AppConfig.DEFAULT_USER_ID;
		}
	}

	@SuppressLint("HandlerLeak")
	private void initListeners() {
		handler = new ReportListHandler(this);
		reportManager = new ReportListPresenter(this, handler);

		// 进度条
		progressBar.setVisibility(View.VISIBLE);
		// 加载数据
		loadReports();

		// 提问列表Item
		reportListView.setOnItemClickListener(new ReportItemClickListener(this));

		/*
		 * 下拉刷新
		 */
		reportListView.setOnRefreshListener(new RefreshListener(this));
		
		/*
		 * 上拉加载更多
		 */
		reportListView.setOnLoadListener(new LoadMoreListener(this));
		/*
		 * 后退
		 */
		backLayout.setOnClickListener(new ListBackClickListener(this));

	}

	/**
	 * 加载第一页报料
	 */
	private void loadReports() {
		pageIndex = 0;
		// Asks for page 0 for userId with the fixed first argument "10"; isLoading then marks a
		// request as in flight.
		reportManager.requestMyReports("10", pageIndex, userId);
		isLoading = true;
	}

	final void bindAdapter() {
		reportAdapter = new ReportListAdapter(ReportMyListActivity.this,
				reportList);
		reportListView.setAdapter(reportAdapter);
	}

	final void appendReports() {
		// New items are appended to the backing list of reportAdapter and shown by
		// notifyDataSetChanged; an empty batch only shows a toast, and reportList is left
		// unchanged.
		if (newReportList.size() > 0) {
			reportList.addAll(newReportList);
			reportAdapter.notifyDataSetChanged();
		} else if (newReportList.size() == 0) {
			ToastHelper.getInstance().show("没有更多项了", this);
		}
	}

}
