/*
 * Side-menu panel that shows the signed-in user's avatar and name and routes taps on its rows to
 * other screens. onCreateView injects the views, makes this fragment their click listener and
 * creates the login model, then calls refreshUser, which reads the saved login type and the local
 * user record to set loggedIn and the header. onClick uses loggedIn and loginType to choose
 * between a login screen and the target screen. The logout dialog's callback writes back into the
 * package-visible userModel, userInfo, avatarView, nameView and loggedIn fields. onResume re-runs
 * refreshUser once each time UserLoginModel.active is raised.
 */
package com.eldero.android.product.application.control.leftmenu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RightMenuFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Local user record from the last refreshUser, null when none is stored; the logout callback
	 * reads its type.
	 */
	UserInfoEntity userInfo;
	UserLoginModel userModel;
	
	/**头像 */
	@ViewInject(R.id.home_right_user_avatar)
	ImageView avatarView;
	
	/**姓名 */
	@ViewInject(R.id.home_right_user_name)
	TextView nameView;
	
	@ViewInject(R.id.user_avatar_default)
	private ImageView defaultAvatarView;
	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout avatarLayout;
	@ViewInject(R.id.home_right_search)
	private RelativeLayout searchLayout;
	@ViewInject(R.id.home_right_subscribe)
	private RelativeLayout subscribeLayout;
	@ViewInject(R.id.home_right_message)
	private RelativeLayout messageLayout;
	@ViewInject(R.id.home_right_myfavor)
	private RelativeLayout favorLayout;
	@ViewInject(R.id.home_right_feedback)
	private RelativeLayout feedbackLayout;
	@ViewInject(R.id.home_right_settings)
	private RelativeLayout settingsLayout;
	@ViewInject(R.id.home_right_offlinedown)
	private RelativeLayout offlineLayout;
	/**
	 * True only after refreshUser found a local user. It switches onClick between login screens
	 * and gated targets, and the logout callback clears it.
	 */
	boolean loggedIn;
	/**
	 * Saved login type; refreshUser turns an empty preference into "4", so UserGroupLogin is the
	 * default login screen.
	 */
	private String loginType;
	/**
	 * Static, so it holds the preferences opened by the most recent refreshUser call of any
	 * instance.
	 */
	public static SharedPreferences preferences;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_tab_right, container,false);

		// Order matters: setupListeners dereferences the injected layouts, and refreshUser needs
		// the userModel that setupListeners creates.
		ViewUtils.inject(this, rootView);
		setupListeners();
		refreshUser();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Static flag. After the header is refreshed it is lowered, so later resumes skip the
		// refresh until the flag is raised again.
		if (UserLoginModel.active) {
			refreshUser();
			UserLoginModel.active = false;
		}
	}
	private void setupListeners() {
		avatarLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		favorLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		
		userModel = new UserLoginModel(getActivity(), null);
	}
	public void refreshUser() {
		preferences = getActivity().getSharedPreferences("config_info",
				Activity.MODE_PRIVATE);
		loginType = preferences.getString("login_type", "");
		if ("".equals(loginType) || loginType == null) {
			loginType = "4";
		}
		// A non-null record here is the sole test for being signed in.
		userInfo = userModel.getLocalUserInfo();
		if (userInfo != null) {
			loggedIn = true;
			nameView.setText(userInfo.getUserName());
			// Sets the placeholder first, then loads the head URL into the same avatarView through
			// AvatarLoadCallback, so a logout's placeholder replaces the photo.
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
			ImageLoaderHelper.displayImage(userInfo.getHeadUrl(),avatarView , new AvatarLoadCallback(this));
		} else {
			loggedIn = false;
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
			nameView.setText("立即登录");
		}
	}
	
	@Override
	public void onClick(View v) {
		// Taps that isFastDoubleClick reports are ignored, so a rapid double tap cannot start two
		// screens.
		if (!ActivityExitHelper.isFastDoubleClick()) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.back_rl:
				// The menu only closes when the host is a SlideMenuActivity; in any other host
				// this tap does nothing.
				if(getActivity() instanceof  SlideMenuActivity){
					((SlideMenuActivity)getActivity()).showContent();
				}
				
				break;
			case R.id.user_avatar_linear:
				if(!loggedIn){
					// Login screen by loginType: "2" common, "1" phone, "3" social, "4" group.
					if ("2".equals(loginType)) {
						intent.setClass(getActivity(), UserCommonLogin.class);
					} else if ("1".equals(loginType)) {
						intent.setClass(getActivity(), UserPhoneLogin.class);
					} else if ("3".equals(loginType)) {
						intent.setClass(getActivity(), UserSocialLogin.class);
					} else if ("4".equals(loginType)) {
						intent.setClass(getActivity(), UserGroupLogin.class);
					}
					startActivityForResult(intent, 3);
				} else {
					// When the user is already signed in, the avatar row offers logout through a
					// confirmation dialog that LogoutDialogCallback handles.
					MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
							.title("退出登录")
							.content("是否退出登录？")
							.typeface(Typeface.DEFAULT, Typeface.DEFAULT)
							.positiveText(R.string.sure)
							.negativeText(R.string.cancle)
							.positiveColor(Color.parseColor("#444344"))
							.callback(new LogoutDialogCallback(this));
					dialog.show();
				}
				break;
			case R.id.home_right_search:
				intent.setClass(getActivity(), WrapFragmentActivity.class);
				// In WrapFragmentActivity, type 8 selects SearchFragment, and the nested bundle
				// becomes that fragment's arguments.
				intent.putExtra("type", 8);
				Bundle bundle = new Bundle();
				bundle.putInt("backType", 2);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;
			case R.id.home_right_subscribe:
				// Subscriptions require a login. When signed out, the chosen login screen is
				// started with the subscription list's class name under the "tragetName" key.
				if(loggedIn){
					intent.setClass(getActivity(), SubscribeMyListActivity.class);
					startActivity(intent);	
				}else{
					if ("2".equals(loginType)) {
						intent.setClass(getActivity(), UserCommonLogin.class);
					} else if ("1".equals(loginType)) {
						intent.setClass(getActivity(), UserPhoneLogin.class);
					} else if ("3".equals(loginType)) {
						intent.setClass(getActivity(), UserSocialLogin.class);
					} else if ("4".equals(loginType)) {
						intent.setClass(getActivity(), UserGroupLogin.class);
					}
					intent.putExtra("tragetName", "com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity");
					startActivity(intent);
				}
				break;
			case R.id.home_right_message:
				intent.setClass(getActivity(), WrapFragmentActivity.class);
				Bundle messageBundle = new Bundle();
				messageBundle.putInt("backType", 2);
				intent.putExtra("bundle", messageBundle);
				// Type 7 makes WrapFragmentActivity show MessageListFragment, again with the
				// bundle as its arguments.
				intent.putExtra("type", 7);
				startActivity(intent);
				break;
			case R.id.home_right_myfavor:
				intent.setClass(getActivity(), FavoriteListActivity.class);
				startActivity(intent);
				break;
			case R.id.home_right_feedback:
				intent.setClass(getActivity(), Opinion.class);
				startActivity(intent);
				break;
			case R.id.home_right_settings:
				intent.setClass(getActivity(), SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.home_right_offlinedown:
				intent.setClass(getActivity(), OfflineMyList.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

}
