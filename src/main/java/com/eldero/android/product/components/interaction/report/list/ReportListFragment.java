/*
 * Shows a paged, pull-to-refresh list of reports loaded through ReportListPresenter, whose replies
 * reach ReportListHandler and are written back into this fragment's package-private fields. Before
 * each report request, the fragment or a listener sets isRefreshing or isLoadingMore, which tells
 * the handler to replace reportList or to append moreList. The sort list is fetched once at start
 * and kept for the send screen. Separate listener classes handle the taps and read these fields
 * directly.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.interaction.report.adapter.ReportListAdapter;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;
import com.eldero.android.product.components.interaction.report.model.ReportSortEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ReportListFragment extends Fragment {
    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    /**
     * These static fields are shared by every instance and outlive it. pageIndex is the page sent
     * with the next request, and pendingReload, once true, makes the next onResume reload from
     * page 0.
     */
    public static SharedPreferences preferences;
    public static int pageIndex = 0;
    public static boolean refreshFlag = false;
    public static boolean pendingReload = false;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView topBackImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImage;
    @ViewInject(R.id.top_setting_btn)
    private ImageView topSettingButton;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;

    @ViewInject(R.id.revelation_infolist)
    SingleLayoutListView infoList;
    @ViewInject(R.id.wantask)
    private RelativeLayout wantAskLayout;
    @ViewInject(R.id.oldask)
    private RelativeLayout oldAskLayout;
    @ViewInject(R.id.report_progressbar)
    ProgressBar progressBar;
    @ViewInject(R.id.report_nodata)
    LinearLayout noDataLayout;

    ReportListPresenter presenter;
    String loginType;
    /**
     * Set before a report request and cleared by ReportListHandler, which reads them to choose
     * between replacing reportList and appending moreList.
     */
    boolean isRefreshing;
    boolean isLoadingMore;
    /**
     * ReportListHandler swaps reportList for each refreshed result object; moreList holds only the
     * latest load-more page until appendItems copies it in.
     */
    ArrayList<ReportEntity> reportList = new ArrayList<>();
    ArrayList<ReportEntity> moreList = new ArrayList<>();
    ArrayList<ReportSortEntity> sortList = new ArrayList<>();
    private ReportListAdapter adapter;
    private Handler handler;
    UserLoginModel userModel;
    private View rootView;
    private boolean inSlideMenu = true;
    private boolean isTopLevel = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.report_list,
                null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isTopLevel = null == this.getParentFragment();
        inSlideMenu = getActivity() instanceof SlideMenuActivity;
        preferences = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
        loginType = preferences.getString("login_type", "");
        // As in the user panel, no saved login type means the group login.
        if ("".equals(loginType)) {
            loginType = "4";
        }
        // initEvents creates the handler and presenter that onResume and the listeners use;
        // initViews creates the userModel that the login-gated listeners read.
        initViews();
        initEvents();
    }

    @Override
    public void onResume() {
        // The flag is cleared so later resumes don't reload again, and the reload is marked as a
        // refresh so the whole list is replaced.
        if (pendingReload) {
            pageIndex = 0;
            pendingReload = false;
            isRefreshing = true;
            presenter.requestReportList(
                    "10", pageIndex, "");
        }
        super.onResume();
    }

    private void initViews() {
        infoList.setCanLoadMore(true);
        infoList.setAutoLoadMore(true);
        infoList.setCanRefresh(true);
        infoList.setMoveToFirstItemAfterRefresh(true);
        infoList.setDoRefreshOnUIChanged(false);
        infoList.setCacheColorHint(Color.TRANSPARENT);
        // In a slide-menu activity the plain back image shows, plus the menu button unless
        // AppConfig.frameType is 1; elsewhere the arrow image shows.
        if (inSlideMenu) {
            topBackImage.setVisibility(View.VISIBLE);
            if (AppConfig.frameType != 1) {
                topBtnLayout.setVisibility(View.VISIBLE);
                topSettingButton.setVisibility(View.VISIBLE);
            }
        } else {
            topArrowBackImage.setVisibility(View.VISIBLE);
        }
        if (isTopLevel) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // Callers must supply arguments holding a "title" string for the top bar.
        Bundle arguments = getArguments();
        titleText.setText(arguments.getString("title"));
        userModel = new UserLoginModel(getActivity(), null);
    }

    @SuppressLint({"HandlerLeak"})
    private void initEvents() {
        // The handler exists before the presenter that delivers results to it; progressBar hides
        // on the first reply or failure.
        handler = new ReportListHandler(this);
        presenter = new ReportListPresenter(getActivity(), handler);
        progressBar.setVisibility(View.VISIBLE);
        presenter.requestSortList();
        requestFirstPage();
        infoList.setOnItemClickListener(new ReportItemClickListener(this));
        infoList.setOnRefreshListener(new ReportRefreshListener(this));
        infoList.setOnLoadListener(new ReportLoadMoreListener(this));
        topBackLayout.setOnClickListener(new ReportBackClickListener(this));
        topBtnLayout.setOnClickListener(new ReportMenuClickListener(this));
        wantAskLayout.setOnClickListener(new ReportSendClickListener(this));
        oldAskLayout.setOnClickListener(new ReportMyListClickListener(this));
    }

    private void requestFirstPage() {
        // Page size goes as "10"; isRefreshing tells the handler to replace the list with the
        // reply.
        pageIndex = 0;
        presenter.requestReportList("10", pageIndex, "");
        isRefreshing = true;
    }

    final void setupAdapter() {
        // A new adapter is built each time because the handler replaces reportList with the
        // received list object, which an existing adapter would not see.
        adapter = new ReportListAdapter(getActivity(), reportList);
        infoList.setAdapter(adapter);
    }

    final void appendItems() {
        // For example, 10 rows plus 10 more gives 20; an empty page leaves the list unchanged and
        // tells the user there are no more items.
        if (moreList.size() > 0) {
            reportList.addAll(moreList);
            adapter.notifyDataSetChanged();
        } else if (moreList.size() == 0) {
            ToastHelper.getInstance().show("没有更多项了", getActivity());
        }

    }
}
