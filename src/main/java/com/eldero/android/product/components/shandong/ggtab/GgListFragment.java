/*
 * Shows a paged list of notices for the region whose id (webid) is held in preferences. The items
 * list is shared with GgListAdapter, which displays it. onActivityCreated finds the views, creates
 * a GgListRequest whose results come back as messages on ListHandler, sends the first request and
 * binds the listeners; onResume reloads the preferences and asks for the start page again. The
 * listener classes change loadType, page, items and request directly through package-private
 * fields. ListHandler reads loadType to choose whether to replace the rows (0) or append to them
 * (1).
 */
package com.eldero.android.product.components.shandong.ggtab;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.shandong.BaseFragment;
import com.eldero.android.product.components.shandong.ggtab.adapter.GgListAdapter;
import com.eldero.android.product.components.shandong.ggtab.model.GgTabBean;
import com.eldero.android.product.components.shandong.ggtab.request.GgListRequest;
import com.eldero.android.product.components.shandong.hometab.entity.Page;

import java.util.ArrayList;

/**
 * 公告列表页
 */
public class GgListFragment extends BaseFragment {

    private View rootView;

    /**
     * The adapter is given this same list instance, so when ListHandler clears or appends here,
     * the adapter shows the change after notifyDataSetChanged.
     */
    ArrayList<GgTabBean> items = new ArrayList<GgTabBean>();
    GgListAdapter adapter;
    SingleLayoutListView listView;
    ProgressWheel progressWheel;
    ImageView emptyView;

    /**
     * Holds the page number sent with each request; it stays null until initViews creates it, and
     * initRequest, onResume and every listener rely on it.
     */
    Page page;
    // 0：刷新，1：加载更多
    int loadType = 0;
    /**
     * Region id sent with every list request; loadPrefs replaces it with the webid preference,
     * falling back to 371700 when that key is absent.
     */
    String webId = "";
    GgListRequest request;
    private Handler handler;
    private String provinceLoc, cityLoc, districtLoc;//provinceLoc:定位用；cityUser：用户设置的所选城市
    private String cityUser;
    private String groupId;
    MaterialDialog loadingDialog;

    public PreferenceUtils prefs;

    @Override public void srollToTop() {
        listView.setSelection(0);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept, so if the fragment's view is created again, the same rootView
        // is returned instead of a new inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sd_tab_fragment_gg, container, false);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because it creates page and loads webId, which initRequest
        // uses for the first request. bindListeners then needs listView, emptyView and request to
        // exist.
        initViews();
        initRequest();
        bindListeners();
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        listView.setOnLoadListener(new LoadMoreListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        emptyView.setOnClickListener(new RetryClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }


    /**
     * 请求
     */
    private void initRequest() {
        handler = new ListHandler(this);
        request = new GgListRequest(getActivity(), handler);
        // 加载网络数据
        request.requestList(page.getCurrentPage(), webId);
    }

    /**
     * 初始化各view
     */
    private void initViews() {
        listView = (SingleLayoutListView)rootView.findViewById(R.id.listview);
        adapter = new GgListAdapter(items,getActivity());
        listView.setAdapter(adapter);
        progressWheel = (ProgressWheel)rootView.findViewById(R.id.progressbar);
        emptyView = (ImageView)rootView.findViewById(R.id.emptyview);
        listView.setCanLoadMore(true);// 允许加载更多
        listView.setAutoLoadMore(true);// 设置自动加载更多
        listView.setCanRefresh(true);// 允许下拉刷新
        // 设置下拉刷新后第一个条目不被选中
        listView.setMoveToFirstItemAfterRefresh(false);
        // 下拉刷新的同时不刷新头部其他的数据
        listView.setDoRefreshOnUIChanged(false);

        page = new Page();
        page.setPageStart();

        loadPrefs();
    }


    /**
     * 查找缓存中所选的城市
     */
    private void loadPrefs(){
        String oldCityUser = cityUser;
        // Each value is read with a fallback that applies when the key is absent; webId is the one
        // passed to requestList.
        cityLoc = (String) prefs.get(getActivity(), "city_loc", "菏泽市");
        provinceLoc = (String) prefs.get(getActivity(), "province_loc", "菏泽市");
        cityUser = (String) prefs.get(getActivity(), "city_user", "菏泽市");
        groupId = (String) prefs.get(getActivity(), "groupid", "1");
        districtLoc = (String) prefs.get(getActivity(), "district_loc", "菏泽市");
        webId = (String) prefs.get(getActivity(), "webid", "371700");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPrefs();
        // The list is loaded again from the first page (the region may have changed): requesting
        // the current page after a load-more would append its rows a second time.
        loadType = 0;
        page.setPageStart();
        // When the start page is "1", the old rows are cleared at once, so the screen is emptied
        // before the response arrives and does not wait for ListHandler to clear it.
        if (page.getCurrentPage().equals("1")){
            items.clear();
            adapter.notifyDataSetChanged();
        }
        // Uses the webId just reloaded, so a region changed on another screen takes effect when
        // this fragment resumes.
        request.requestList(page.getCurrentPage(),webId);
    }
}
