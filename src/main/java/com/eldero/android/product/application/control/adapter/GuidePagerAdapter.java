/*
 * Pages a fixed array of image URIs, one inflated page per entry. Each instantiateItem inflates a
 * new view, starts an asynchronous image load into it, adds it to the container and returns the
 * view itself as the page key. isViewFromObject and destroyItem rely on that key being the view.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;

public class GuidePagerAdapter extends PagerAdapter {
  private Context context;
  private String[] images;

  public GuidePagerAdapter(Context context, String[] images) {
    this.context = context;
    this.images = images;
  }

  @Override
  public int getCount() {
    // The page count is the array length, so images must not be null.
    return images.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // A new view is inflated for every page created; removed pages are not reused.
    View view = LayoutInflater.from(context).inflate(R.layout.product_guid_item, null);
    ImageView imageView = (ImageView) view.findViewById(R.id.guid1_img);
    ImageLoaderHelper.displayImage(images[position], imageView, new GuideImageCallback(this, imageView));
    container.addView(view);
    // Returning the view as the key is why isViewFromObject can compare by identity and
    // destroyItem can cast the key back to View.
    return view;
  }
}
