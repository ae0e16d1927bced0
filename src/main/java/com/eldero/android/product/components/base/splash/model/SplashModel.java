/*
 * Reads the splash content: image file paths from a numbered folder under the splash directory and
 * every SplashEntity row from a local database. The constructor opens the database. Only
 * getSplashEntities uses it, while getLocalImagePaths works on the file system alone.
 */
package com.eldero.android.product.components.base.splash.model;

import android.content.Context;

import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;

public class SplashModel {

	// 数据库操作工具类
	private DbUtils db;
	
	private String emptyValue = "";
	private Context context;

	/**
	 * Opens or creates "sdzw.db" at version 2, with transactions allowed and debug logging
	 * switched on.
	 */
	public SplashModel(Context context) {
		this.context = context;
		db = DbUtils.create(context,
				"sdzw.db", 2, null);
		db.configAllowTransaction(true);
		db.configDebug(true);
	}
	
	/**
	 * 获取本地闪屏图片的路径列表
	 */
	public ArrayList<String> getLocalImagePaths() {
		// The stored "index" preference picks the subfolder and defaults to 1, giving paths like
		// SPLASH_DIR + "1/" + name. A missing folder is created and the result is an empty list,
		// which makes the fragment fall back to its bundled images.
		int index = (Integer)PreferenceUtils.get(context, "index", 1);
		
		ArrayList<String> paths = new ArrayList<String>();
		File folder = new File(AppPaths.SPLASH_DIR + index + "/");
		if (!folder.exists()) {
			folder.mkdirs();
		} else {
			// folder.list() can return null, and null or empty both leave the list empty. Paths
			// keep the order the file system returns, with no sorting.
			String[] names = folder.list();
			if (names != null && names.length > 0) {
				for (int i=0; i<names.length; i++) {
					paths.add(AppPaths.SPLASH_DIR + index + "/" + names[i]);
				}
			}
		}

		return paths;
	}

	/*
	 * 获取数据库中所有闪屏广告实体
	 */
	public ArrayList<SplashEntity> getSplashEntities() {
		ArrayList<SplashEntity> list = new ArrayList<SplashEntity>();
		try {
			// If the query throws DbException, the empty list created above is returned.
			list = (ArrayList<SplashEntity>) db.findAll(SplashEntity.class);// 获取所有实体
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
