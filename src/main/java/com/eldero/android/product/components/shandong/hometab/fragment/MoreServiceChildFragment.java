/*
 * Loads one tab of a service grid and shows it. newInstance packs tabpos, id and servicetype into
 * the fragment arguments. onActivityCreated then runs three steps in order: findView reads those
 * arguments and the stored preferences and binds the adapter for the tab; initView builds the
 * Handler and HomeBlf and sends the first requests; setListener wires taps and relies on the
 * HomeBlf created by initView. HomeBlf reports back through the Handler by message code, and the
 * handler refills data or jgData in place and refreshes the adapter. A tap on a cell opens
 * ServiceListActivity, and a tap on the empty view retries the request.
 */
package com.eldero.android.product.components.shandong.hometab.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseFragment;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.product.components.shandong.citychange.CityEntry;
import com.eldero.android.product.components.shandong.hometab.adapter.MoreServiceAdapter;
import com.eldero.android.product.components.shandong.hometab.adapter.MoreServiceJGAdapter;
import com.eldero.android.product.components.shandong.hometab.blf.HomeBlf;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceJGEntity;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceZTEntity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceListActivity;

import java.util.ArrayList;

/**
 * Shows one tab of services in a grid. A tabpos of 0 uses data and adapter with ZT entities; any
 * other value uses jgData and jgAdapter with JG entities. Only the adapter for the current tab is
 * created, so the other stays null.
 */
public class MoreServiceChildFragment extends BaseFragment {
	GridView gridview;
	ImageView emptyview;
	MoreServiceAdapter adapter;
	HomeBlf moreService;
	/**
	 * Both lists are handed to their adapter in findView. The handler later refills them in place
	 * with clear and addAll, so these references are kept for the fragment's lifetime.
	 */
	ArrayList<MoreServiceZTEntity> data = new ArrayList<MoreServiceZTEntity>();
	ArrayList<MoreServiceJGEntity> jgData = new ArrayList<MoreServiceJGEntity>();
	MoreServiceJGAdapter jgAdapter;
	ProgressWheel progressbar;
	/**
	 * Selects which list, adapter and request this fragment uses: 0 means the ZT path and anything
	 * else the JG path. It comes from the "tabpos" argument.
	 */
	int tabpos = 0;
	String id = "";
	String servicetype = "0";
	/**
	 * Filled from the "webid" preference in setCity and sent with every JG request.
	 */
	String webid = "";
//	初始化默认城市
	private String city_user;
	private String city_loc;
	private String province_loc;
	private String groupid;
	private String district_loc;
	private String oldareacode;
	private String areacode;

	private ArrayList<CityEntry> cityInfoList;
	private ArrayList<CityEntry> cityInfoListUser;
	public PreferenceUtils prefsUtil;
	/**
	 * Because this field is static, one Handler is shared by every instance of this fragment, and
	 * each initView call replaces it with one bound to that instance's views.
	 */
	private static Handler handler;
	

	@Override
	protected View getInflatView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.sd_fragment_moreservice, container,
				false);
	}

	/**
	 * The order matters. findView sets tabpos and webid and creates the adapter the handler will
	 * notify, initView creates moreService, and the retry click wired in setListener calls
	 * moreService.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		initView();
		setListener();
	}

	private void setListener() {
		// position indexes whichever list backs the current tab. ZT items pass their resourceid
		// and JG items their resourcecode, and tabpos goes along so ServiceListActivity gets the
		// kind as well.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (tabpos == 0) {
					ServiceListActivity.actionIntent(getActivity(), data.get(
							position).getResourceid(), data.get(position)
							.getResourcename(), tabpos);
				} else {
					ServiceListActivity.actionIntent(getActivity(), jgData.get(
							position).getResourcecode(), jgData.get(position)
							.getResourcename(), tabpos);
				}
			}
		});
		// Retry after a failure: shows the spinner, hides the empty view and grid, and repeats the
		// same tab-specific request that initView made.
		emptyview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressbar.setVisibility(View.VISIBLE);
				progressbar.spin();
				emptyview.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
				if (tabpos == 0) {
					moreService.requestMoreServiceZT(id,
							servicetype);
				} else {
					moreService.requestMoreServiceJG(webid);
				}
			}
		});

	}

	private void initView() {
		// Receives HomeBlf results by message code; for 304 and 305, msg.obj carries the loaded
		// list.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				ArrayList<MoreServiceZTEntity> moreservicelist;
				switch (msg.what) {
				// MoreServiceZTEntity list loaded
				case 304:
					data.clear();
					moreservicelist = (ArrayList<MoreServiceZTEntity>) msg.obj;
					// A null result is treated as an empty list, so the clear-then-add and the
					// size check below still run.
					if (moreservicelist == null) {
						moreservicelist = new ArrayList<MoreServiceZTEntity>();
					}
					data.addAll(moreservicelist);
					// Only a non-empty result stops the spinner and refreshes the grid. An empty
					// one leaves the spinner turning, so a zero-item reply looks the same as a
					// load still in progress.
					if (moreservicelist.size() > 0) {
						progressbar.stopSpinning();
						progressbar.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					} else {
						progressbar.spin();
						progressbar.setVisibility(View.VISIBLE);
					}

					break;
				// MoreServiceJGEntity list loaded
				case 305:
					// Same as the 304 case, but for jgData. jgAdapter only exists when tabpos is not
					// 0.
					jgData.clear();
					ArrayList<MoreServiceJGEntity> jgList;
					jgList = (ArrayList<MoreServiceJGEntity>) msg.obj;
					if (jgList == null) {
						jgList = new ArrayList<MoreServiceJGEntity>();
					}
					jgData.addAll(jgList);
					if (jgList.size() > 0) {
						progressbar.stopSpinning();
						progressbar.setVisibility(View.GONE);
						jgAdapter.notifyDataSetChanged();
					} else {
						progressbar.spin();
						progressbar.setVisibility(View.VISIBLE);
					}

					break;
				// request failed: show the empty view
				case 500:
					// Once registered, the GridView shows this view whenever its adapter has no
					// items, and the retry click listener is attached to it.
					gridview.setEmptyView(emptyview);
					progressbar.stopSpinning();
					progressbar.setVisibility(View.GONE);
					break;
				// load the service list again
				case 666:
					// Repeats the general service request, with tabpos sent as a string; for
					// example, tab 2 sends "2".
					moreService.getMoreService(tabpos + "",
							servicetype);
					break;
				}
			}
		};
		moreService = new HomeBlf(getActivity(), handler);
		// The general request always goes out first, followed by exactly one tab-specific request
		// chosen by tabpos.
		moreService.getMoreService(tabpos + "", servicetype);
		if (tabpos == 0) {
			moreService.requestMoreServiceZT(id,
					servicetype);
		} else {
			moreService.requestMoreServiceJG(webid);
		}

	}

	private void findView() {
		progressbar = (ProgressWheel) rootView.findViewById(R.id.progressbar);
		gridview = (GridView) rootView.findViewById(R.id.gridview);
		emptyview = (ImageView) rootView.findViewById(R.id.emptyview);
		// A missing "tabpos" argument gives 0. id and servicetype replace the field defaults with
		// whatever newInstance stored, which may be null.
		tabpos = getArguments().getInt("tabpos", 0);
		id = getArguments().getString("id");
		servicetype = getArguments().getString("servicetype");
		// Must run before initView, because it sets webid, which the JG request uses.
		setCity();
		if (tabpos == 0) {
			adapter = new MoreServiceAdapter(data, getActivity());
			gridview.setAdapter(adapter);
		} else {
			jgAdapter = new MoreServiceJGAdapter(jgData, getActivity());
			gridview.setAdapter(jgAdapter);
		}

	}

	/**
	 * Stores the three values as fragment arguments, so findView can read them back both when the
	 * fragment is first created and when the system recreates it.
	 */
	public static BaseFragment newInstance(int tabpos, String id,
			String servicetype) {
		Bundle args = new Bundle();
		args.putInt("tabpos", tabpos);
		args.putString("servicetype", servicetype);
		args.putString("id", id);
		MoreServiceChildFragment fragment = new MoreServiceChildFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Reads the location settings from preferences, each with a fallback used when the key has not
	 * been stored. webid is the value this class later sends with JG requests.
	 */
	private void setCity() {
		city_loc = (String) prefsUtil.get(getActivity(), "city_loc",
				"菏泽市");
		province_loc = (String) prefsUtil.get(getActivity(), "province_loc",
				"菏泽市");
		city_user = (String) prefsUtil.get(getActivity(), "city_user",
				"菏泽市");
		groupid = (String) prefsUtil.get(getActivity(), "groupid", "1");
		// 区级的
		district_loc = (String) prefsUtil
				.get(getActivity(), "district_loc", "菏泽市");
		webid = (String) prefsUtil.get(getActivity(), "webid", "371700");
		areacode = (String) prefsUtil.get(getActivity(), "areacode", "0");

	}

}
