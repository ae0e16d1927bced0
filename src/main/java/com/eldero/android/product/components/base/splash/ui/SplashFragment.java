/*
 * Full-screen splash fragment that cycles pictures with captions. Once the activity exists, it
 * reads the target activity argument, binds views and listeners, then starts the slideshow.
 * SplashModel supplies local image paths and caption entities, or the five bundled drawables are
 * used instead. A SplashSlideTask posted to a SplashSlideHandler shows one picture per run and
 * reposts itself. The package-private fields here are the state that the slide task and the save
 * listener read and change.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.splash.model.SplashEntity;
import com.eldero.android.product.components.base.splash.model.SplashModel;

import java.util.ArrayList;

/**
 * 闪屏广告页的fragment。
 */
public class SplashFragment extends Fragment {

	private View rootView;
	ImageSwitcher imageSwitcher;
	TextSwitcher titleSwitcher;//文字切换
	private RelativeLayout downloadLayout;
	public TextView flipButton;
	
	Handler slideHandler;
	Runnable slideTask;
	SplashModel model;
	
	/**
	 * Number of pictures in the current cycle. It is replaced in startSlideshow by the local path
	 * count or the bundled image count.
	 */
	int imageCount = 3;
	/**
	 * Index of the next picture to show. After each slide it points one past the picture on
	 * screen.
	 */
	int currentIndex = 0;
	/**
	 * Chooses what currentIndex indexes: localPaths when true, defaultImages when false.
	 */
	boolean useLocalImages = true;// 当前显示的是本地拉取的图片吗？
	final int[] defaultImages = {R.drawable.splash1,R.drawable.splash2,
			R.drawable.splash3,R.drawable.splash4,R.drawable.splash5};
	ArrayList<String> localPaths = new ArrayList<String>();
	ArrayList<SplashEntity> entities = new ArrayList<SplashEntity>();// 闪屏广告条目文字描述的实体
	
	// 跳转到的目的Activity，即启动页的下一级
	String targetActivity = "";

	/**
	 * 设置全屏并加载闪屏布局。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops the window background and hides the status bar so the splash covers the whole
		// screen.
		getActivity().getWindow().setBackgroundDrawable(null);
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rootView = inflater.inflate(R.layout.splash, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: startSlideshow uses the model and switchers that initViews creates.
		readArguments();
		initViews();
		startSlideshow();
	}
	
	@Override
	public void onDestroy() {
		// Stops the self-reposting slide loop. slideHandler is only assigned in startSlideshow, so
		// this relies on onActivityCreated having run.
		slideHandler.removeCallbacks(slideTask);
		super.onDestroy();
	}
	
	/**
	 * 初始化 视图 以及相关对象
	 * （相册 切换 循环展示的图片）
	 */
	private void initViews() {
		model = new SplashModel(getActivity());
		titleSwitcher = (TextSwitcher) rootView.findViewById(R.id.splash_title);
		downloadLayout = (RelativeLayout) rootView.findViewById(R.id.splash_download);
		flipButton = (TextView) rootView.findViewById(R.id.splash_filpin);
		imageSwitcher = (ImageSwitcher) rootView.findViewById(R.id.splash_bgimg);
		imageSwitcher.setFactory(new SplashImageFactory(this));
		titleSwitcher.setFactory(new SplashTextFactory(this));
		flipButton.setOnClickListener(skipListener);//字体点击事件
		downloadLayout.setOnClickListener(downloadListener);//下载点击事件
	}
	
	/**
	 * These listeners are built at construction and only attached later in initViews.
	 */
	public View.OnClickListener skipListener = new SplashSkipListener(this);
	
	public View.OnClickListener downloadListener = new SplashSaveListener(this);
	
	public void readArguments() {
		Bundle args = this.getArguments();
		if (args != null) {
			// getString yields null when the key is absent, so targetActivity can become null
			// here.
			targetActivity = args.getString("targetActivity");
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void startSlideshow() {
		localPaths = model.getLocalImagePaths();
		// With local files, their count drives the cycle and entities are loaded for captions. For
		// example, three files give imageCount 3. Without them, imageCount is 5 and no captions
		// are shown.
		if (localPaths != null && localPaths.size() > 0) {
			entities = model.getSplashEntities();
			imageCount = localPaths.size();
			useLocalImages = true;
		} else {						
			imageCount = defaultImages.length;
			useLocalImages = false;
		}
		slideHandler = new SplashSlideHandler(this);//循环展示闪屏图片
		slideTask = new SplashSlideTask(this);
		// The first slide runs as soon as the looper picks it up. Later slides come from
		// postDelayed inside the task.
		slideHandler.post(slideTask);
	}
}
