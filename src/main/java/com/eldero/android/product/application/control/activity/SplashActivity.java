/*
 * Launch screen. It adds a SplashFragment told which activity comes next, asks PageLoader for the
 * "splash" page, and starts a CityDataManager load that holds SplashHandler. It also reports
 * resume and pause to StatsAgent, and on destroy stops the static media player and closes the
 * loading dialog.
 */
package com.eldero.android.product.application.control.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.analytics.agent.StatsAgent;
import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.loader.PageLoader;
import com.eldero.android.product.components.base.splash.ui.SplashFragment;
import com.eldero.android.product.components.media.player.MediaPlayerService;
import com.eldero.android.product.components.shandong.citychange.CityDataManager;

import org.xutils.x;

public class SplashActivity extends BaseActivity {
	private Handler handler;
	private boolean hasCities=false;
	public PreferenceUtils preferenceUtils;
    private CityDataManager cityDataManager;
    private MaterialDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Sets the shared BaseActivity context before the splash and the city load run.
		BaseActivity.context = this;
		setContentView(R.layout.slidingmenu_frame_center);
		initSplash();
		// Must come before loadCities, which gives this handler to CityDataManager at
		// construction; reversing the two would pass null.
		handler =  new SplashHandler(this);
		
        loadCities();
	}

	@Override
	protected void onResume() {
		StatsAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatsAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 停止仍在播放的音乐
		if (MediaPlayerService.player != null) {
			MediaPlayerService.player.stop();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	/**初始化闪屏
	 * */
	private void navigateToSplash(){
     	PageLoader.getInstance().load("splash",this,null);
    	 
    }
	
    private void loadCities() {
    	//初始化城市列表，两个分支都会加载城市数据
    	cityDataManager = new CityDataManager(this, handler);
    	if(cityDataManager.getAllCities().size()!=0&&cityDataManager.getAllGroups().size()!=0&&!hasCities){
    		cityDataManager.loadCityData();
    	}else{
    		cityDataManager.loadCityData();
    	}
	}
	public void initSplash() {
		try {
			// GET_SIGNATURES fills packageInfo.signatures. If the lookup fails, the catch only
			// logs, so neither the fragment nor the splash page is loaded.
			PackageInfo packageInfo = getPackageManager()
					.getPackageInfo(getPackageName(),
							PackageManager.GET_SIGNATURES);
			packageInfo.signatures[0].hashCode();// 签名
			Fragment fragment = new SplashFragment();
			Bundle args = new Bundle();
			// The next activity comes from AppConfig.splashTarget under the key targetActivity.
			args.putString("targetActivity",AppConfig.splashTarget);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fram, fragment).commit();
			navigateToSplash();
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
	}

}
