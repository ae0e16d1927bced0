/*
 * On load completion, sets the bitmap on the view the loader passes in. That view is cast to
 * ImageView, so this listener works only with ImageView targets.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class LeftOneImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final LeftOneAdapter owner;

  LeftOneImageCallback(LeftOneAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    super.onLoadingComplete(imageUri, view, bitmap);
    ((ImageView) view).setImageBitmap(bitmap);
  }
}
