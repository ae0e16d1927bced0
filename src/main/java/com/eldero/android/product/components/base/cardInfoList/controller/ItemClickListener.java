/*
 * Opens the detail screen for a tapped card through ActivityRouter and skips headline-group cards
 * of type 1. The screen starts with request code 3, from the parent fragment when there is one.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.ActivityRouter;

/**
 * 点击事件
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final CardInfoFragment fragment;

    ItemClickListener(CardInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position is one ahead of the items index, so position 1 maps to items[0]. That
        // index is also stored in the fragment as selectedIndex.
        fragment.selectedIndex = position-1;

        //类型1为头条组合，不跳转详情
        if(fragment.items.get(fragment.selectedIndex).getType()!=1) {
            //跳转资讯详情
            Intent intent = ActivityRouter.buildIntent(fragment.getActivity(), fragment.items.get(fragment.selectedIndex).getInfoEntity(), "", "");
            // When buildIntent returns null, nothing opens.
            if(intent != null) {
                // Starting from the parent fragment sends the request-code-3 result to the
                // parent's onActivityResult rather than to this fragment's.
                if(fragment.getParentFragment() != null) {
                    fragment.getParentFragment().startActivityForResult(intent, 3);
                } else {
                    fragment.startActivityForResult(intent, 3);
                }
            }
        }
    }
}
