/*
 * Image-loader listener for one guide page. When a load completes, it sets the bitmap on the
 * ImageView captured at construction, not on the view the loader passes in.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class GuideImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final GuidePagerAdapter owner;
  final ImageView imageView;

  GuideImageCallback(GuidePagerAdapter owner, ImageView imageView) {
    this.owner = owner;
    this.imageView = imageView;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    super.onLoadingComplete(imageUri, view, bitmap);
    // The constructor's imageView is the same one GuidePagerAdapter passed to displayImage, so the
    // bitmap lands on that page.
    imageView.setImageBitmap(bitmap);
  }
}
