/*
 * Builds a home tab with a looping banner pager, its indicator dots and two service grids, all
 * filled by a HomeBlf service that reports back through a Handler. onActivityCreated finds the
 * views, adds grid placeholders and reads the stored city and area code, then creates the handler
 * and service, loads stored data and requests fresh home data. Results arrive as message codes:
 * 301 replaces the banners, 302 and 303 the two grids, and 666 the section ids behind the two
 * "more" links before a reload. Each resume rereads the preferences and reloads only if the area
 * code has changed since the last load.
 */
package com.eldero.android.product.components.shandong.hometab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DisplayUtil;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.AutoScrollViewPager;
import com.eldero.android.platform.view.MyGridView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.googleQRCode.QRCodeActivity;
import com.eldero.android.product.components.shandong.BaseFragment;
import com.eldero.android.product.components.shandong.citychange.CityDataManager;
import com.eldero.android.product.components.shandong.citychange.CityEntry;
import com.eldero.android.product.components.shandong.citychange.JnCityChangeActivity;
import com.eldero.android.product.components.shandong.hometab.activity.MoreServiceActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceListActivity;
import com.eldero.android.product.components.shandong.hometab.adapter.HomeBannerAdapter;
import com.eldero.android.product.components.shandong.hometab.adapter.HomeGridAdapter;
import com.eldero.android.product.components.shandong.hometab.blf.HomeBlf;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;

import java.util.ArrayList;

/***
 * 首页fragmetn
 *
 */
public class HomeFragment extends BaseFragment {

	private View root;

	protected RelativeLayout bannerRl;
	protected AutoScrollViewPager bannerViewpager;
	protected LinearLayout dianLinear;
	/**
	 * areacode is reread from preferences by setCity; oldareacode holds the code last passed to a
	 * load, so onResume can tell when the user picked another area.
	 */
	private String groupid, city_loc, district_loc, province_loc,city_user,areacode,oldareacode;
	private RelativeLayout rl_serch, rl_sys;
	private TextView tx_citychange;
	HomeBlf baseFrameService;
	private ArrayList<CityEntry> cityInfoList;
	private ArrayList<CityEntry> cityInfoListUser;
	/** 热门应用相关界面声明 **/
	private MyGridView gv_gr, gv_fr;
	HomeGridAdapter grAdapter;
	HomeGridAdapter frAdapter;
	/**
	 * These same list objects are given to the two grid adapters, so handler cases change them in
	 * place and then notify.
	 */
	ArrayList<HomeGridEntity> grlist = new ArrayList<>();
	ArrayList<HomeGridEntity> frlist = new ArrayList<>();
	TextView tv_more_gr, tv_more_fr;

	/**
	 * banner栏目链接
	 */
	protected HomeBannerAdapter bannerAdapter;
	protected ArrayList<HomeGridEntity> bannerList = new ArrayList<>();
	// 当前viewpager显示的下标
	protected int viewpagerPoi = 0;
	/**
	 * Section ids from message 666; empty ids hide the matching "more" link.
	 */
	String grid = "", frid = "";
	public PreferenceUtils prefsUtil;// 配置文件
	/**
	 * Created in initView and handed to HomeBlf, which posts its results here on the main thread.
	 */
	public Handler handler;

	private String webid = "";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so findView can look up children later, in onActivityCreated.
		root = inflater.inflate(R.layout.sd_tab_fragment_home, container, false);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto scroll is started here and stopped in onStop, so it runs only while the fragment is
		// visible, and only when the AppConfig flag is on.
		if(AppConfig.bannerAutoScroll){
			bannerViewpager.startAutoScroll();
		}
		setCity();


		// onActivityCreated runs first, so baseFrameService and oldareacode are set. Nothing is
		// reloaded when returning with the same area code.
		if (!TextUtils.equals(oldareacode, areacode)){
			baseFrameService.getDbforHome(areacode);
			oldareacode = areacode;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if(AppConfig.bannerAutoScroll){
			bannerViewpager.stopAutoScroll();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: findView creates prefsUtil and the adapters and sets areacode,
		// initView builds the service that loads for that areacode, and setLitener needs the
		// views.
		findView();
		initView();
		setLitener();
	}

	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// 201, 202 and 203 reload stored data for keys "0", "1" and "2".
					case 203:
						baseFrameService.getDbforHome("2");
						break;
					case 202:
						baseFrameService.getDbforHome("1");
						break;
					case 201:
						baseFrameService.getDbforHome("0");
						break;
					/** 获取banner数据 并更新 **/
					case 301:
						// bannerList is the list object passed to the adapter in showBannerView,
						// so clearing and refilling it changes what the adapter was built with.
						bannerList.clear();
						ArrayList<HomeGridEntity> bannerget = (ArrayList<HomeGridEntity>) msg.obj;
						if (bannerget == null) {
							bannerget = new ArrayList<>();
						}
						bannerList.addAll(bannerget);
						bannerAdapter.notifyDataSetChanged();
						bannerViewpager.setAdapter(bannerAdapter);
						// setAdapter goes back to page 0, so the pager starts again from the middle as
						// in showBannerView, which marks the first dot, and the dots are redrawn.
						if (bannerList.size() > 1) {
							// Starting at size times 500 lets the user swipe both ways; for 4
							// banners that is item 2000, and 2000 % 4 = 0 marks the first dot.
							bannerViewpager.setCurrentItem(bannerList.size() * 500);// 从中间位置开始,便于循环滑动
						}
						// Reset after setCurrentItem, which may have set viewpagerPoi through
						// onPageSelected; both values map to dot 0.
						viewpagerPoi = 0;
						pagerselectdian();
						break;
					/** 获取热门 数据封装返回值 处理 **/
					case 302:
						ArrayList<HomeGridEntity> arrayList = (ArrayList<HomeGridEntity>) msg.obj;
						if (arrayList == null) {
							arrayList = new ArrayList<>();
						}
						// An empty or null result leaves the current items, whether placeholders
						// or earlier data, on screen.
						if(arrayList.size()>0) {
							grlist.clear();
							grlist.addAll(arrayList);
							grAdapter.notifyDataSetChanged();
						}
						break;
					case 303:
						/** 获取首页服务数据封装返回值 处理 **/
						ArrayList<HomeGridEntity> fiList = (ArrayList<HomeGridEntity>) msg.obj;
						if (fiList == null) {
							fiList = new ArrayList<>();
						}
						if(fiList.size()>0) {
							frlist.clear();
							frlist.addAll(fiList);
							frAdapter.notifyDataSetChanged();
						}
						break;
					/** 获取栏目id 并刷新数据 **/
					case 666:
						// A null or empty id hides its "more" link.
						grid = msg.getData().getString("grid");
						frid = msg.getData().getString("frid");
						LogUtil.d("parse home grid frid->" + grid + "^^" + frid);
						if (!TextUtils.isEmpty(grid)) {
							tv_more_gr.setVisibility(View.VISIBLE);
						} else {
							tv_more_gr.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(frid)) {
							tv_more_fr.setVisibility(View.VISIBLE);
						} else {
							tv_more_fr.setVisibility(View.GONE);
						}
						getDbHome();
						break;
					default:
						break;
				}
			}
		};
		// getDbHome must come after this line, since it calls the service.
		baseFrameService = new HomeBlf(getActivity(), handler);
		getDbHome();
		// Asks for fresh data; answers come back through the handler, among them 666, which
		// triggers getDbHome again.
		baseFrameService.requestHomeData();
	}

	final void getDbHome() {
		// Loads stored data for the current area code plus keys "1" and "2", whose results come
		// back to the handler.
		baseFrameService.getDbforHome(areacode);
		baseFrameService.getDbforHome("1");
		baseFrameService.getDbforHome("2");
	}

	/**
	 * 初始化视图控件
	 */
	private void findView() {
		bannerViewpager = (AutoScrollViewPager) root.findViewById(R.id.home_banner_viewpager);
		bannerRl = (RelativeLayout) root.findViewById(R.id.rl_home_banner);
		dianLinear = (LinearLayout) root.findViewById(R.id.dian);
		rl_serch = (RelativeLayout) root.findViewById(R.id.rl_serch);
		rl_sys = (RelativeLayout) root.findViewById(R.id.rl_sys);
		tv_more_gr = (TextView) root.findViewById(R.id.tv_more_gr);
		tv_more_fr = (TextView) root.findViewById(R.id.tv_more_fr);
		tx_citychange = (TextView)root.findViewById(R.id.tx_citychange);
		int width = DisplayUtil.getScreenWidth(getActivity());
		// The banner is half as tall as the screen is wide: a 1080 px screen gives 540 px.
		int height = width * 1 / 2;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		bannerRl.setLayoutParams(layoutParams);
		bannerViewpager.setOnPageChangeListener(viewpagerChangeListener);
		// Pages advance every 4000 ms; cycle border mode wraps the last page back to the first.
		bannerViewpager.setInterval(4000);// 自动滑动间隔时长为毫秒
		bannerViewpager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);

		gv_gr = (MyGridView) root.findViewById(R.id.home_gridview_gr);
		gv_fr = (MyGridView) root.findViewById(R.id.home_gridview_fr);
		gv_gr.setFocusable(false);
		gv_fr.setFocusable(false);
		// Sixteen references to one empty entity fill both grids until real data arrives through
		// 302 or 303.
		HomeGridEntity entity = new HomeGridEntity();
		for (int i = 0; i < 16; i++) {
			grlist.add(entity);
			frlist.add(entity);
		}
		/** 热门应用gridview */
		grAdapter = new HomeGridAdapter(this.grlist, getActivity());
		/** 推荐应用gridview */
		frAdapter = new HomeGridAdapter(this.frlist, getActivity());
		gv_gr.setAdapter(grAdapter);
		gv_fr.setAdapter(frAdapter);

		/** 设置主页顶部的轮播图信息 */
		showBannerView(bannerList);
		
		prefsUtil = new PreferenceUtils();
		// The same preferences are read again by setCity below; the stored city name is shown on
		// the city button.
		city_user = (String) prefsUtil.get(getActivity(), "city_user", "菏泽市");
		city_loc = (String) prefsUtil.get(getActivity(), "city_loc", "菏泽市");
		province_loc = (String) prefsUtil.get(getActivity(), "province_loc", "菏泽市");
		city_user = (String) prefsUtil.get(getActivity(), "city_user", "菏泽市");
		groupid = (String) prefsUtil.get(getActivity(), "groupid", "1");
		district_loc = (String) prefsUtil.get(getActivity(), "district_loc", "菏泽市");
		webid =(String) prefsUtil.get(getActivity(), "webid", "371700");
		setCity();
		// Marks the area code read here as already loaded, so the first onResume does not reload
		// it.
		oldareacode = areacode;
		cityInfoList = new CityDataManager(getActivity(), null).getAllCities();
		tx_citychange.setText(city_user);
	}

	/**
	 * 获取主页选择点
	 */
	public void pagerselectdian() {
		// Rebuilds every dot on each call. With an empty list the loop does not run, so no modulo
		// by zero happens.
		dianLinear.removeAllViews();
		TextView[] textViews = new TextView[bannerList.size()];
		if (getActivity() != null) {
			for (int i = 0; i < bannerList.size(); i++) {
				TextView textView = new TextView(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(getActivity(), 12), DisplayUtil.dipToPx(getActivity(), 8));
				layoutParams.setMargins(0, 0, DisplayUtil.dipToPx(getActivity(), 2), 0);
				textView.setLayoutParams(layoutParams);
				textViews[i] = textView;
				// The shown dot gets R.drawable.radio and all others radio_select; for position
				// 2001 and 4 banners, dot 1 is marked.
				if (i == viewpagerPoi % bannerList.size()) {
					textViews[i].setBackgroundResource(R.drawable.radio);
				} else {
					textViews[i].setBackgroundResource(R.drawable.radio_select);
				}
				dianLinear.addView(textViews[i]);

			}
		}
	}

	/**
	 * 加载首页轮播图
	 *
	 * @param list
	 */
	public void showBannerView(ArrayList<HomeGridEntity> list) {
		// The given list becomes bannerList and is the list the new adapter is built with.
		this.bannerList = list;
		bannerAdapter = new HomeBannerAdapter(getActivity(), bannerList);
		bannerViewpager.setAdapter(bannerAdapter);
		if (bannerList.size() > 1) {
            /*viewpager自动滚动的代码*/
			bannerViewpager.setCurrentItem(bannerList.size() * 500);// 从中间位置开始,便于循环滑动
		}
		viewpagerPoi = 0;
		pagerselectdian();
	}

	/**
	 * list view click事件
	 */
	private void setLitener() {
		// 更多服务点击事件
		tv_more_gr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first argument picks the grid: 0 for the hot list with grid, 1 for the
				// recommended list with frid.
				MoreServiceActivity.actionIntent(getActivity(), 0, grid);
			}
		});
		// 更多服务点击事件
		tv_more_fr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MoreServiceActivity.actionIntent(getActivity(), 1, frid);
			}
		});
		// 热门应用点击事件
		gv_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				String resourceid = grlist.get(position).getResourceid();
				// Items with an empty resource id, such as placeholders without an id, do not open
				// anything.
				if (!TextUtils.isEmpty(resourceid)) {
					ServiceListActivity.actionIntent(getActivity(), resourceid,grlist.get(position).getResourcename(), 0);
				}
			}
		});
		// 推荐应用点击事件
		gv_fr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String resourceid = frlist.get(arg2).getResourceid();
				if (!TextUtils.isEmpty(resourceid)) {
					ServiceListActivity.actionIntent(getActivity(), resourceid,frlist.get(arg2).getResourcename(), 0);
				}
			}
		});
		rl_sys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), QRCodeActivity.class);
				startActivity(intent);
			}
		});

		rl_serch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
				// Type 14 tells WrapFragmentActivity to show the home search screen.
				intent.putExtra("type", 14);// 到首页搜索界面
				getActivity().startActivity(intent);
			}
		});

		tx_citychange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a new city is chosen there, onResume rereads the preferences and reloads
				// if the area code changed.
				Intent intent = new Intent(getActivity(), JnCityChangeActivity.class);
				getActivity().startActivity(intent);



			}
		});
	}

	public ViewPager.OnPageChangeListener viewpagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// The raw pager position is stored; pagerselectdian maps it to a dot with modulo.
			viewpagerPoi = arg0;

			pagerselectdian();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	private void setCity() {
		city_loc = (String) prefsUtil.get(getActivity(), "city_loc", "菏泽市");
		province_loc = (String) prefsUtil.get(getActivity(), "province_loc", "菏泽市");
		city_user = (String) prefsUtil.get(getActivity(), "city_user", "菏泽市");
		groupid = (String) prefsUtil.get(getActivity(), "groupid", "1");
		district_loc = (String) prefsUtil.get(getActivity(), "district_loc", "菏泽市");
		webid =(String) prefsUtil.get(getActivity(), "webid", "371700");
		// Defaults to "0" when no area code is saved, the same key that message 201 loads.
		areacode = (String) prefsUtil.get(getActivity(),"areacode", "0");
			/* 设置顶部按钮城市名称 */
		tx_citychange.setText(city_user);
	}


}
