/*
 * Feeds a view pager one full-size image view per URL and loads each image through the shared
 * loader helper as its page is created. Each ImageView also serves as the pager's key object for
 * its page. Creating, matching and destroying a page therefore all work on that one view. The
 * adapter also watches which page is primary and reports each change to the listener.
 */
package com.eldero.android.platform.widget.photoView.galleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.platform.utils.ImageLoaderHelper;

import java.util.List;

/**
 * A pager of images, one page per image URL. The listener hears the index of each page that
 * becomes the current one.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    public interface OnItemChangeListener {
        void onItemChange(int position);
    }

    private final Context context;
    private final List<String> urls;
    private OnItemChangeListener listener;
    /**
     * Starts at -1 so that the first primary page, even page 0, differs from it and is reported.
     */
    private int current = -1;

    public GalleryPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoaderHelper.displayImage(urls.get(position), image, null);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can call this many times for the same page during layout and scrolling;
        // comparing against current makes the listener fire once per actual change.
        super.setPrimaryItem(container, position, object);
        if (position != current) {
            current = position;
            if (listener != null) {
                listener.onItemChange(position);
            }
        }
    }
}
