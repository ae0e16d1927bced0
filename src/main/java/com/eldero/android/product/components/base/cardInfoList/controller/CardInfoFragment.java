/*
 * Shows a pull-to-refresh list of tag cards for one resource. On startup it reads its arguments,
 * sets up the header and list, and creates a CardInfoHandler. It then builds a CardInfoModel,
 * which first replays the locally cached cards and then requests the network page. The refresh,
 * load-more, item-click, back and menu listeners are package-level classes that hold this fragment
 * and change its package fields loadType, page, items and selectedIndex directly. Results come
 * back as handler messages, and updateList merges the new cards and switches the no-data view and
 * load-more on or off.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.cardInfoList.adapter.CardInfoAdapter;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoItem;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class CardInfoFragment extends Fragment {

    private View contentView;

    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_btn_rl) //侧边栏按钮
    public RelativeLayout topButtonLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackImage;
    @ViewInject(R.id.top_setting_btn)
    public ImageView settingButton;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;

    @ViewInject(R.id.card_list_nodata)
    LinearLayout noDataLayout;
    @ViewInject(R.id.card_list)
    SingleLayoutListView listView;

    private CardInfoAdapter adapter;

    /**
     * Backing list given to the adapter. updateList replaces it on a refresh and appends to it on
     * load-more, so the item click listener always indexes into the current list.
     */
    ArrayList<CardInfoItem> items = new ArrayList<CardInfoItem>();

    protected String lastOrderId = ""; //列表最后一项的标记orderid
    protected int loadType = 1; //加载类型，1刷新，2加载更多
    protected int page = 1; //页码
    int selectedIndex = 0; //选中的资讯下标

    /**
     * Set only by the handler after a successful network reply. Until then updateList leaves the
     * no-data layout alone, so an empty local cache does not show it.
     */
    boolean loaded = false; //是否已经加载数据

    private Handler handler;
    private CardInfoModel model;

    protected String resourceId = "";
    protected String title; //频道/栏目标题
    protected boolean isRoot = true; //是否一级频道
    protected boolean inSlidingMenu = true; //是否在侧边栏内点击进入的栏目/频道

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.card_infolist, container, false);
        ViewUtils.inject(this, contentView);

        //判断是否处于侧边栏中
        if(getActivity() instanceof SlideMenuActivity) {
            // Read in initViews and BackClickListener to choose between the sliding-menu header
            // and a plain back arrow that finishes the activity.
            inSlidingMenu = true;
        } else {
            inSlidingMenu = false;
        }

        // With no parent fragment, this list is a top-level channel, and that decides whether the
        // header bar is shown.
        if(getParentFragment() == null) {
            isRoot = true;
        } else {
            isRoot = false;
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: initViews reads the flags set in onCreateView, and the handler must
        // exist before initData passes it to the model.
        super.onActivityCreated(savedInstanceState);

        //初始化界面元素
        initViews();
        //创建Handler
        createHandler();
        //初始化数据
        initData();
    }

    /**
     * The two-argument Bundle.getString needs API 12 or later, hence the lint suppression. Missing
     * keys fall back to empty strings; with no arguments, resourceId stays empty and title stays
     * null.
     */
    @SuppressLint("NewApi")
    public void readArguments() {
        Bundle b = getArguments();
        if(b != null) {
            resourceId = b.getString("resourceid", "");
            title = b.getString("title", "");
        }
    }

    private void initViews() {
        // Arguments are read first so the title is available for the header text below.
        readArguments();

        titleText.setText(title);

        if(isRoot) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        if(inSlidingMenu) {
            backImage.setVisibility(View.VISIBLE);
            topButtonLayout.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }

        //设定列表属性
        listView.setCanLoadMore(true);
        // Load-more starts enabled; updateList turns it off once a page returns fewer than two
        // cards.
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
    }

    @SuppressLint("HandlerLeak")
    public void createHandler() {
        // The handler is created on the thread running onActivityCreated, so messages from the
        // database thread and the model are processed there.
        handler = new CardInfoHandler(this);
    }

    private void initData() {
        // The model keeps this handler and opens the local database; both loads below report back
        // through it.
        model = new CardInfoModel(getActivity(), handler);
        adapter = new CardInfoAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        //初始化时加载本地缓存数据
        loadLocalData();
        //请求网络数据
        loadNetworkData();
        //绑定事件
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLoadListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
        backLayout.setOnClickListener(backClickListener);
        topButtonLayout.setOnClickListener(menuClickListener);
    }

    /**
     * 加载本地缓存数据
     */
    public void loadLocalData() {
        // Runs the cache query on a background thread. Its cards arrive as message 123 and pass
        // through updateList with the current loadType, which is 1 at startup, so they replace the
        // list.
        model.queryLocal(resourceId, page);
    }

    /**
     * 请求网络数据
     */
    public void loadNetworkData() {
        noDataLayout.setVisibility(View.GONE);
        lastOrderId = "";
        // On load-more the marker is the order id of the tag behind the last card; for example, a
        // last card whose tag has orderid 42 sends "42". On refresh, or with an empty list, it
        // stays empty.
        if(loadType == 2 && items.size()>0) {
            lastOrderId = "" + items.get(items.size()-1).getTagEntity().getOrderid();
        }

        // loadType is passed along so the model knows, when the reply arrives, whether to clear
        // and rewrite the cache.
        model.requestNetwork(resourceId, lastOrderId, loadType);
    }

    /**
     * 返回按钮点击事件处理
     */
    public View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * 侧边栏点击事件处理
     */
    public View.OnClickListener menuClickListener = new MenuClickListener(this);

    public void updateList(ArrayList<CardInfoItem> its) {

        // A refresh swaps in the returned list itself, and a load-more appends to the existing
        // one. Any other loadType leaves items unchanged.
        if(loadType == 1) {
            items = its;
        } else if(loadType == 2) {
            items.addAll(its);
        }

        // The no-data layout is only touched after a network reply has succeeded at least once.
        if(loaded) {
            if(items.size()>0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

        //控制列表加载更多
        //返回的数量少于2条时，隐藏加载更多按钮
        if(its!=null && its.size()>=2) {
            // Two or more new cards keep automatic load-more on. One or zero turns it off; for
            // example, a page with a single tag holding one entry yields one type-3 card.
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
            listView.setAutoLoadMore(false);
        }

        // The adapter is handed the current list reference, which matters after a refresh has
        // replaced it.
        adapter.setItems(items);
    }

    /**
     * 刷新事件
     */
    public SingleLayoutListView.OnRefreshListener refreshListener = new RefreshListener(this);

    /**
     * 加载事件
     */
    public SingleLayoutListView.OnLoadListener loadMoreListener = new LoadMoreListener(this);

    /**
     * 点击事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
}
