/*
 * A base activity for a screen with a sliding side menu. onCreate drops the title bar, stores
 * itself in BaseActivity.context, then builds the menu, whose sides depend on AppConfig.menuMode.
 * leftMenuFragment and rightMenuFragment return null here and are public, so a subclass can
 * override them to supply menu fragments. The main area defaults to IndexFrameFragment, and
 * switchContent later closes the menu and swaps that fragment.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.slidingMenu.SlidingMenu;
import com.eldero.android.platform.widget.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.api.AppConfig;

public class SlideMenuActivity extends SlidingFragmentActivity {

	private Fragment mainFragment;
	public SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the setContentView call inside initSlidingMenu, or Android rejects
		// the window feature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseActivity.context = this;
		initSlidingMenu(savedInstanceState);
	}

	public void initSlidingMenu(Bundle savedInstanceState) {
		// set the Above View
		setContentView(R.layout.slidingmenu_frame_center);
		// set the Behind View
		setBehindContentView(R.layout.slidingmenu_frame_left);
		// customize the SlidingMenu
		slidingMenu = getSlidingMenu();
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		// Mode 1 attaches only the left menu fragment, mode 2 only the right one and mode 3 both.
		// Any other value leaves the mode unset and attaches no menu fragment.
		if(AppConfig.menuMode==1){
		    slidingMenu.setMode(0);
	        // The fragment placed in menu_fram comes from leftMenuFragment, so it depends on a
	        // subclass override.
	        getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram,leftMenuFragment()).commit();
		}else if(AppConfig.menuMode==2){
		    slidingMenu.setMode(1);
		    slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right);
	        slidingMenu.setSecondaryShadowDrawable(R.drawable.slidingmenu_shadow_right);
		    getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame2,rightMenuFragment()).commit();
		}else if(AppConfig.menuMode==3){
		    slidingMenu.setMode(2);
		    slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right);
	        // Mode 3 commits two separate transactions, one for each menu frame.
	        getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram,leftMenuFragment()).commit();
	        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame2,rightMenuFragment()).commit();
		    
		}
		mainFragment = createMainFragment();
		// The null check lets a subclass return null from createMainFragment to leave main_fram
		// empty.
		if (mainFragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, mainFragment).commit();
		}
	}

	public Fragment leftMenuFragment(){
	    return null;
	}
	
	public Fragment rightMenuFragment(){
        return null;
    }
	
	public Fragment createMainFragment(){
		return new IndexFrameFragment();
	};

	public void switchContent(Fragment fragment) {
		// The menu is closed first so the new content is visible, and mainFragment always holds
		// the fragment most recently placed in main_fram.
		getSlidingMenu().showContent();
		mainFragment = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, mainFragment).commit();
	}

}
