/*
 * Shows a pull-to-refresh list of entities under a header that holds an auto-scrolling, looping
 * banner pager, with a top bar whose buttons depend on whether the fragment is nested and whether
 * its activity is a SlideMenuActivity. On activity creation it reads its arguments, builds the
 * views and listeners, then loads cached and fresh data. InfoListModel answers through
 * InfoListHandler, which calls showBanner and showList. The refreshing and loadingMore flags
 * decide whether requestList asks for a first or a next page and whether showList replaces or
 * appends. Helper classes in this package read and write its fields directly.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DisplayUtil;
import com.eldero.android.platform.view.AutoScrollViewPager;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.BannerPagerAdapter;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint({"NewApi","HandlerLeak"})
public class InfoListFragment extends Fragment implements View.OnClickListener {

	protected View rootView;
	@ViewInject(R.id.top_rl)public RelativeLayout topLayout;
	@ViewInject(R.id.top_title_txt)public TextView titleText;
	@ViewInject(R.id.top_back_rl)private RelativeLayout topBackLayout;
	@ViewInject(R.id.top_btn_rl)public RelativeLayout topBtnLayout;
	@ViewInject(R.id.top_back_img)private ImageView topBackImage; 
	@ViewInject(R.id.top_setting_btn)public ImageView topSettingButton;
	@ViewInject(R.id.top_arrow_back_img)private ImageView topArrowBackImage; 
	@ViewInject(R.id.list)public SingleLayoutListView listView;
	@ViewInject(R.id.list_nodata_layout)public LinearLayout noDataLayout;
	@ViewInject(R.id.list_search)protected View searchView;
	
	protected View headerView;
	protected AutoScrollViewPager bannerPager;
	protected TextView bannerText;
	protected RelativeLayout bannerLayout;
	protected LinearLayout dotsLayout;
	
	protected InfoListAdapter listAdapter;
	protected BannerPagerAdapter bannerAdapter;
	public Handler handler;
	protected InfoListModel model;
	// Index into items of the last clicked entry, already shifted past the header views;
	// handleReadResult replaces the entry at this index.
	protected int currentPosition;

	protected ArrayList<InfoListEntity> items = new ArrayList<InfoListEntity>();
	protected ArrayList<InfoListEntity> bannerItems = new ArrayList<InfoListEntity>();
	
	protected String title;
	protected boolean refreshing = true;
	protected boolean loadingMore = false;
	// 1 pages by the last item's topId and orderId, 2 by its time; taken from the "orderType"
	// argument.
	protected int orderType = 1;
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	protected int loadType = 1;
	// Raw pager position, not an index into bannerItems; readers take it modulo
	// bannerItems.size().
	protected int bannerIndex = 0;
	
	//栏目对应的resourceId
	protected String resourceId = "";
	//没有父Fragment时为true，显示顶部栏
	protected boolean isRoot = true;
	//是否能用侧边栏
	protected boolean isSlideMenu = true;
	
	protected String bannerId = "";

	protected AdapterView.OnItemClickListener itemClickListener = new InfoListItemClickListener(this);
	public ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);
	
	// requested is set once requestList runs and loaded once a list message arrives; together they
	// gate when the no-data layout may change.
	boolean requested = false;
	boolean loaded = false;
	
	//0表示普通模式，1表示搜索模式
	private int searchMode = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.infolist, container, false);
		ViewUtils.inject(this,rootView);
		if (getActivity() instanceof SlideMenuActivity) {
			isSlideMenu = true;
		}else{
			isSlideMenu = false;
		}
		if(getParentFragment() == null){
			isRoot = true;
		}else{
			isRoot = false;
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: the arguments supply the title that initListView shows, and
		// initListeners creates the model and handler that loadData uses.
		readArguments();
		initListView();
		initListeners();
		loadData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Drops queued messages so model results that arrive before the pause are not applied to
		// the views afterwards.
		handler.removeCallbacksAndMessages(null);
		if(AppConfig.bannerAutoScroll){
			bannerPager.stopAutoScroll();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(AppConfig.bannerAutoScroll){
			bannerPager.startAutoScroll();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(AppConfig.bannerAutoScroll){
			bannerPager.stopAutoScroll();
		}
	}

	private void initListView() {
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		if(searchMode == 1){
			searchView.setVisibility(View.VISIBLE);
		}
		initBanner();
		
		listView.addHeaderView(headerView);
		
		titleText.setText(title);
		if(isRoot){
			topLayout.setVisibility(View.VISIBLE);
		}else{
			topLayout.setVisibility(View.GONE);
		}
		if(isSlideMenu){
			topBtnLayout.setVisibility(View.VISIBLE);
			topBackImage.setVisibility(View.VISIBLE);
			topSettingButton.setVisibility(View.VISIBLE);
		}else{
			topArrowBackImage.setVisibility(View.VISIBLE);
		}
	}
	

	private void initBanner() {
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, null);
		bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.infolist_banner_viewpager);
		bannerText = (TextView) headerView.findViewById(R.id.infolist_banner_text);
		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.infolist_banner_rl);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.dian);
		
		int screenWidth = DisplayUtil.getScreenWidth(getActivity());
		// The banner area is 16:9 across the full screen width, e.g. 1080 px wide gives 9*1080/16
		// = 607 px high.
		int viewPagerHeight = 9*screenWidth/16;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, viewPagerHeight);
		bannerLayout.setLayoutParams(param);
		
		bannerPager.setOnPageChangeListener(pageChangeListener);
		bannerPager.setInterval(AppConfig.bannerInterval);
		bannerPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
	}
	
	@SuppressLint("HandlerLeak")
	public void initListeners(){
		handler = new InfoListHandler(this);
		model = new InfoListModel(getActivity(), handler);
		listAdapter = new InfoListAdapter(items, getActivity());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new InfoListRefreshListener(this));
		listView.setOnLoadListener(new InfoListLoadMoreListener(this));
		searchView.setOnClickListener(new InfoListSearchClickListener(this));
		topBackLayout.setOnClickListener(this);
		topBtnLayout.setOnClickListener(this);
	}
	

	public void loadData(){
		// Starts as a refresh. requestBanner runs before requestList, so it reuses the loadType
		// left by the previous list request, which is 1 at first.
		refreshing = true;
		loadingMore = false;
		listView.startRefreshing();
		model.loadCachedBanner(this.bannerId,this.orderType);
		model.loadCachedList(this.resourceId,this.orderType);
		requestBanner();
		requestList();
	}
	
	// The title of element 0 is read without a size check, so callers pass a non-empty list, as
	// InfoListHandler does.
	protected void showBanner(ArrayList<InfoListEntity> bannerItems) {
		this.bannerItems = bannerItems;
		bannerAdapter = new BannerPagerAdapter(getActivity(), this.bannerItems);
		bannerPager.setAdapter(bannerAdapter);
		if(this.bannerItems.size()>1){
			// Starting at size*500 puts the pager far from both ends of its range, so the user can
			// also swipe backwards. That position is a multiple of the size, so it maps to the
			// first banner, matching bannerIndex 0: 4 banners start at 2000, and 2000 % 4 = 0.
			bannerPager.setCurrentItem(this.bannerItems.size()*500);
		}
		bannerIndex = 0;
		bannerText.setText(this.bannerItems.get(bannerIndex).getInfotitle());
		updateBannerIndicators();
	}
	
	public void requestList(){
		requested = true;
		topId = "";
		orderId = "";
		time = "";
		if(refreshing){
			loadType = 1;
		}else if(loadingMore){
			// Load-more sends a cursor from the last loaded item: topId and orderId for orderType
			// 1, time for orderType 2. With an empty list the keys stay empty.
			if(this.orderType == 1 && items.size()>0){
				topId = items.get(items.size()-1).getTopId()+"";
				orderId = items.get(items.size()-1).getOrderId()+"";
			}
			if(this.orderType == 2 && items.size()>0){
				time = items.get(items.size()-1).getTime();
			}
			loadType = 2;
		}
		model.requestInfoList(this.resourceId,orderType,topId,orderId,time,loadType,false);
	}
	
	public void requestBanner(){
		topId = "";
		orderId = "";
		time = "";
		// The true flag marks a banner request; requestList passes false.
		model.requestInfoList(this.bannerId,orderType,topId,orderId,time,loadType,true);
	}
	
	protected void showList(ArrayList<InfoListEntity> newsEntities) {
		if(refreshing){
			// A refresh replaces the list reference and load-more appends to the current one; if
			// neither flag is set the items stay as they are.
			this.items = newsEntities;
		}else if(loadingMore){
			this.items.addAll(newsEntities);
		}
		if(loaded){
			// Until the first MSG_LIST arrives, loaded is false and the no-data layout is left as
			// it is.
			if(items.size() <= 0 && bannerItems.size() <= 0){
				noDataLayout.setVisibility(View.VISIBLE);
			}else{
				noDataLayout.setVisibility(View.GONE);
			}
		}

		listAdapter.setData(items);
	}
	
	public void updateBannerIndicators(){
		// Rebuilds all dots on each call: one 4 dp square per banner with a 4 dp right gap, and
		// the one at bannerIndex modulo the count drawn as selected. No banners means no dots, and
		// when getActivity() is null every dot is skipped.
		dotsLayout.removeAllViews();
		TextView[] textViews = new TextView[bannerItems.size()];
		for (int i = 0; i < bannerItems.size(); i++) {
			if(getActivity() != null){
				int width = DisplayUtil.dipToPx(getActivity(), 4);
				TextView textView = new TextView(getActivity());
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
				param.setMargins(0, 0, width, 0);
				textView.setLayoutParams(param);
				textViews[i] = textView;
				if (i == bannerIndex % bannerItems.size()) {
					textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
				} else {
					textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
				}
				dotsLayout.addView(textViews[i]);
			}
		}
	}

	@SuppressLint("ResourceAsColor") 
	public void readArguments(){
			Bundle arguments = getArguments();
		if (arguments != null){
			resourceId = arguments.getString("resourceid","");
			title = arguments.getString("title","");
			orderType = arguments.getInt("orderType",1);
			bannerId = arguments.getString("bannerid","");
		}
	}
	
	public void handleReadResult(Intent data) {
		InfoListEntity entity = (InfoListEntity) data.getSerializableExtra("listEntity");
		// The returned entity takes the old one's place at currentPosition, so the list redraws
		// with its read state; nothing changes if it comes back unread.
		if (entity.isRead()) {
			model.markAsRead(entity.getInfoId());
			if(currentPosition >= 0){
				items.remove(currentPosition);
				items.add(currentPosition, entity);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 that carry a "readok" result extra are handled; all other
		// results are ignored.
		if ((resultCode == 33 || resultCode == 44) && data != null && ("readok").equals(data.getStringExtra("result"))) {
			handleReadResult(data);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.top_back_rl){
			//在侧边栏页面中通过侧边栏返回
			if(isSlideMenu){
				((SlideMenuActivity)getActivity()).showMenu();
            }else{
            	getActivity().finish();
            }
		}else if(v.getId() == R.id.top_btn_rl){
			// Outside a SlideMenuActivity this button does nothing.
			if(getActivity() instanceof SlideMenuActivity){
				((SlideMenuActivity)getActivity()).showSecondaryMenu();
			}
		}
		
	}

}
