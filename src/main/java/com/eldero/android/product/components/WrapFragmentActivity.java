/*
 * Hosts one fragment, chosen from the launching intent, inside R.id.main_fram and forwards back
 * presses to it. onCreate tints the system bars and builds a FragmentFactory tied to a
 * WrapFragmentHandler. Only on a fresh start does it pick the fragment: a non-empty "from" extra
 * ("home" or "classify") asks the factory to build one from a serialized entity; otherwise a
 * non-zero "type" extra selects a fragment class, and the "bundle" extra becomes that fragment's
 * arguments. The latest attached fragment that implements BackPressListener handles back; if none
 * has attached, back finishes the activity.
 */
package com.eldero.android.product.components;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.SystemBarTintHelper;
import com.eldero.android.product.components.base.column.fragment.ColumnListFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnMainFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnPageFragment;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.message.fragment.MessageListFragment;
import com.eldero.android.product.components.base.picture.PicViewerFragment;
import com.eldero.android.product.components.base.search.fragment.SearchFragment;
import com.eldero.android.product.components.base.webview.ArticleLinkFragment;
import com.eldero.android.product.components.base.webview.LinkWebFragment;
import com.eldero.android.product.components.extension.list.ExtensionListFragment;
import com.eldero.android.product.components.extension.page.ExtensionPageFragment;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHomeFragment;
import com.eldero.android.product.components.shandong.history.InquiryFragment;

public class WrapFragmentActivity extends FragmentActivity {
	private BackPressListener backListener;
    private Handler handler;
    private FragmentFactory fragmentFactory;
	private SystemBarTintHelper tintManager;
	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
        // Points the static BaseActivity.context at this activity, so code that reads it
        // afterwards gets this instance.
        BaseActivity.context =this;
		tintManager = new SystemBarTintHelper(this);
		// 开启状态栏状态
		tintManager.setStatusBarTintEnabled(true);
		// 开启导航栏状态
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bg_color));
		tintManager.setNavigationBarTintColor(Color.BLACK);
		handler = new WrapFragmentHandler(this);
		// The factory receives the handler created just above, so the handler must be created
		// first.
		fragmentFactory = new FragmentFactory(this, handler);
        String from = getIntent().getStringExtra("from");
        int type = getIntent().getIntExtra("type", 0);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // If "from" is empty and "type" is absent (defaulting to 0), the activity shows no
        // fragment; a recreated activity keeps the fragment that was restored.
        if (savedInstanceState != null) {
        	return;
        }
        if (from != null && !"".equals(from)) {
        	showFragmentFrom(from);
        } else {
        	if(type != 0) {
        		showFragmentByType(type, bundle);
        	}
        }
	}
    private void showFragmentFrom(String from) {
        Fragment fragment = null;
        if ("home".equals(from)) {
            // Entities arrive as Serializable extras. A "from" value other than "home" or
            // "classify", or a factory result of null, adds no fragment.
            IndexFrameEntity baseFrame = (IndexFrameEntity) getIntent().getSerializableExtra("baseFrameEntity");
            fragment = fragmentFactory.createFrameFragment(baseFrame);
        } else if ("classify".equals(from)) {
            ColumnEntity classify = (ColumnEntity) getIntent().getSerializableExtra("classifyEntity");
            fragment = fragmentFactory.createColumnFragment(classify);
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fram,fragment).commit();
        }
    }
    private void showFragmentByType(int type, Bundle bundle) {
    	Fragment fragment = null;
		// Example: the side menu's search row sends type 8, which gives SearchFragment. An
		// unlisted type such as 15 falls through to the SlideMenuFragment fallback below.
		switch (type) {
		case 1:
			fragment = new ColumnListFragment();
			break;
		case 2:
			fragment = new ColumnPageFragment();
			break;
		case 3:
			fragment = new ColumnMainFragment();
			break;
		case 4:
			fragment = new InfoListFragment();
			break;
		case 5:
			fragment = new LinkWebFragment();
			break;
		case 6://天气系统
			fragment = new WeatherHomeFragment();
			break;
		case 7:
			fragment = new MessageListFragment();
			break;
		case 8://关键词搜索
			fragment = new SearchFragment();
			break;
		case 9:
			fragment = new ArticleLinkFragment();
			break;
		case 10:
			fragment = new ExtensionListFragment();
			break;
		case 11:
			fragment = new ExtensionPageFragment();
			break;
	    case 12:
			fragment = new ReportListFragment();
			break;
		case 13:
			fragment = new PicViewerFragment();
			break;
		case 14:
			fragment = new InquiryFragment();
			break;

		default:
			break;
		}
		if(fragment == null) {
			fragment = new  SlideMenuFragment();
		}
		// bundle is null when the intent has no "bundle" extra, and the fragment then gets null
		// arguments.
		fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.main_fram,fragment).commit();
    }
    
    @Override
	public void onAttachFragment(Fragment fragment){
		super.onAttachFragment(fragment);
		try {
			// A fragment that does not implement BackPressListener throws ClassCastException here.
			// The exception is swallowed, so any earlier listener stays in place.
			backListener = (BackPressListener)fragment;
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onBackPressed(){
		// Once a listener is set, that fragment alone decides what back does; the activity no
		// longer finishes by itself.
		if(backListener != null)
			backListener.handleBackPressed();
		else
			finish();
	}
	/**
	 * Implemented by hosted fragments that handle the back key themselves instead of letting the
	 * activity finish.
	 */
	public interface BackPressListener{
		public void handleBackPressed();
	}
    
}
