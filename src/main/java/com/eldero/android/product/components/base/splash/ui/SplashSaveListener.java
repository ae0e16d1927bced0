/*
 * Handles the download button by saving the picture currently on screen into sdzwfw/savepics on
 * external storage. The file is named from the click time. Local files are copied with FileSaver,
 * and bundled drawables are decoded and written with BitmapSaver. On success it shows a toast and
 * asks the media scanner to index the folder; otherwise it shows a failure toast.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.platform.utils.BitmapSaver;
import com.eldero.android.platform.utils.FileSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SplashSaveListener implements View.OnClickListener {
	
	final SplashFragment fragment;
	
	SplashSaveListener(SplashFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 下载保存图片方法
	 */
	@Override
	public void onClick(View v) {
		// 保存当前显示的图片，动态命名
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss");// 当前时间字符串
		boolean result;
		// The slide task has already advanced currentIndex past the shown picture, so currentIndex
		// - 1 is the visible one. For example, after index 0 is shown, currentIndex is 1 and index
		// 0 is saved.
		if (fragment.useLocalImages) {
			result = FileSaver.saveFile(new File(
					fragment.localPaths.get(fragment.currentIndex - 1)), Environment
					.getExternalStorageDirectory().getPath()
					+ "/sdzwfw/savepics/",
					simpleDateFormat.format(new Date()));
		} else {
			result = BitmapSaver.saveBitmap(BitmapFactory.decodeResource(
					fragment.getResources(),
					fragment.defaultImages[fragment.currentIndex - 1]),
					Environment.getExternalStorageDirectory().getPath()
							+ "/sdzwfw/savepics/",
					simpleDateFormat.format(new Date()));
		}
		
		if (result) {
			Toast.makeText(fragment.getActivity(), "图片已保存至：/storage/sdzwfw/savepics/", Toast.LENGTH_SHORT)
					.show();
			try {
				// From API 19 up, only the save folder is scanned. Older versions get
				// ACTION_MEDIA_MOUNTED for the whole external storage root. A failure here is only
				// printed, and the success toast has already been shown.
				if (Build.VERSION.SDK_INT >= 19) {
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory().getPath() + "/sdzwfw/savepics/"));
					intent.setData(uri);
					fragment.getActivity().sendBroadcast(intent);
				} else {
					fragment.getActivity().sendBroadcast(
							new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
									.parse("file://"
											+ Environment
													.getExternalStorageDirectory())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
		}
	}

}
