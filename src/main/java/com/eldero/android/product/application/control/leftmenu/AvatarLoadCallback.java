/*
 * An image-loader listener that puts the bitmap into the view it was loaded for, once the picture
 * has finished loading.
 */
package com.eldero.android.product.application.control.leftmenu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the loaded head picture of the user in the panel's avatar view.
 */
class AvatarLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final RightMenuFragment owner;

  AvatarLoadCallback(RightMenuFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    // The view is cast to ImageView after the superclass call, so this listener may only be
    // attached to loads that target an ImageView; any other view throws ClassCastException.
    super.onLoadingComplete(imageUri, view, bitmap);
    ((ImageView) view).setImageBitmap(bitmap);
  }
}
