/*
 * Toggles the photo viewer's top and bottom overlays on a confirmed single tap. It shows both with
 * enter animations when the bottom view is gone and hides both with exit animations otherwise.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

class VipChatPhotoTapListener extends GestureDetector.SimpleOnGestureListener
{
    final VipChat_Photo photo;

    VipChatPhotoTapListener(VipChat_Photo photo)
    {
        this.photo = photo;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev)
    {
        // 单击切换顶部和底部视图的显示
        if (photo.bottomView.getVisibility() == View.GONE)
        {
            photo.bottomView.setVisibility(View.VISIBLE);
            photo.topView.setVisibility(View.VISIBLE);
            photo.bottomView.startAnimation(AnimationUtils.loadAnimation(photo, R.anim.bootom_view_enter));
            photo.topView.startAnimation(AnimationUtils.loadAnimation(photo, R.anim.top_view_enter));
        } else
        {
            // Only the bottom view's visibility picks the direction, so both views always flip
            // together; visibility is set before each animation starts.
            photo.bottomView.setVisibility(View.GONE);
            photo.topView.setVisibility(View.GONE);
            photo.bottomView.startAnimation(AnimationUtils.loadAnimation(photo, R.anim.bootom_view_exit));
            photo.topView.startAnimation(AnimationUtils.loadAnimation(photo, R.anim.top_view_exit));
        }
        // Returning true marks the tap as handled.
        return true;
    }
}
