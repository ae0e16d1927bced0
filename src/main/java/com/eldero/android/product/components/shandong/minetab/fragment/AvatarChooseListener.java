/*
 * Routes the choice made in MineFragment's avatar source list: item 0 hands the fragment to
 * AvatarHelper.takePhoto, and every other index hands it to AvatarHelper.openAlbum.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.shandong.minetab.data.AvatarHelper;

/**
 * 头像选择回调
 */
class AvatarChooseListener implements MaterialDialog.ListCallback {

    final MineFragment fragment;

    AvatarChooseListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 0)
            AvatarHelper.takePhoto(fragment);
        else
            AvatarHelper.openAlbum(fragment);
    }
}
