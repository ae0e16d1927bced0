/*
 * Sets the bitmap on the target view once a load started by VipContentActivity.loadImage finishes.
 * The view must be an ImageView, or the cast throws ClassCastException.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class VipContentImageLoadListener extends SimpleImageLoadingListener
{
    final VipContentActivity activity;

    VipContentImageLoadListener(VipContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(loadedImage);
    }
}
