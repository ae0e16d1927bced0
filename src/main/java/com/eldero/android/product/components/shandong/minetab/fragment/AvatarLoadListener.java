/*
 * Receives the result of the image-loader request started by MineFragment.refreshAvatar and puts
 * the loaded bitmap straight into that fragment's avatar view.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 通过ImageLoader加载头像时的回调
 */
class AvatarLoadListener extends SimpleImageLoadingListener {

    final MineFragment fragment;

    AvatarLoadListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.avatarView.setImageBitmap(loadedImage);
    }

    /**
     * Failure is ignored here, so this callback sets no fallback image on the avatar view.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
