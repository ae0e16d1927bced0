/*
 * Wraps the shared ImageLoader so that each call sets it up on demand. init takes AppPaths'
 * application context, or the last activity's if AppPaths.init has not run. It sets the loader up
 * again when that context differs from the one used before. The other methods call init first, so
 * callers need no setup step.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.widget.ImageView;

import com.eldero.android.platform.BaseActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Universal-image-loader, set up on first use with the application context. Images are kept in
 * memory and on disk (AppPaths.cacheDir + "image/"), but for file:// ones. Takes http://, assets://, file:// and
 * drawable:// URIs.
 */
public class ImageLoaderHelper {

	private static Context initedWith;

	/** Sets the loader up, again when the application context has changed (a new app under test). */
	public static synchronized void init() {
		ImageLoader loader = ImageLoader.getInstance();
		// AppPaths.init or a BaseActivity.onCreate must have run before this point; otherwise
		// BaseActivity.context is null here.
		Context context = AppPaths.appContext != null ? AppPaths.appContext
				: BaseActivity.context.getApplicationContext();
		if (loader.isInited()) {
			if (context == initedWith) {
				return;
			}
			// The loader was set up for another application context; destroy resets it so that
			// init takes effect again.
			loader.destroy();
		}
		initedWith = context;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options);
		// Without AppPaths.init, the library's own default disk cache is used.
		if (AppPaths.cacheDir != null) {
			File dir = new File(AppPaths.cacheDir, "image");
			dir.mkdirs();
			config.diskCache(new UnlimitedDiskCache(dir));
		}
		loader.init(config.build());
	}

	/** Shows the image in the view; the listener's view is that ImageView. A file:// image (a local
	 * file the app may write again, such as the avatar) is read anew each time, never cached. */
	public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		init();
		boolean local = uri != null && uri.startsWith("file:");
		ImageLoader.getInstance().displayImage(uri, imageView,
				local ? new DisplayImageOptions.Builder().build() : null, listener);
	}

	/** Loads the image into the caches without showing it. */
	public static void preloadImage(String uri) {
		init();
		ImageLoader.getInstance().loadImage(uri, null);
	}

	public static void clearCache() {
		init();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
