/*
 * Receives MineTabRequester replies for MineFragment and applies them to its fields and views.
 * Query results fill in the user, avatar path and labels, and logout results either clear the user
 * or show the logout button again.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

class MineHandler extends Handler {

    final MineFragment fragment;

    MineHandler(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16: //注销失败
                // A failed logout leaves the user loaded and makes the logout button visible
                // again.
                fragment.logoutView.setVisibility(View.VISIBLE);
                ToastHelper.getInstance().show("注销失败", fragment.getActivity());
                break;
            case 15: //注销成功
                fragment.clearUser();
                break;
            case 13: //已登录，显示用户信息
                // If msg.obj is null, userEntity becomes null and no labels change, so the next
                // onResume queries again.
                fragment.userEntity = (UserInfo) msg.obj;
                if (fragment.userEntity != null) {
                    // For example, login name "abc" gives AppPaths.avatarDir + "abc.png".
                    // refreshAvatar then shows it if that file exists.
                    fragment.avatarPath = AppPaths.avatarDir + fragment.userEntity.getLoginName() + ".png";
                    fragment.loginNameView.setText(fragment.userEntity.getRealName());
                    String usertype = fragment.userEntity.getType();
                    String usertypeshow = "公民用户";
                    // "1" and any unrecognised or null type both show 公民用户; only "2" shows 法人用户.
                    if ("1".equals(usertype))
                        usertypeshow = "公民用户";
                    else if ("2".equals(usertype))
                        usertypeshow = "法人用户";
                    fragment.userTypeView.setText(usertypeshow);
                    fragment.userTypeView.setVisibility(View.VISIBLE);
                    fragment.logoutView.setVisibility(View.VISIBLE);
                    fragment.refreshAvatar();
                }
                break;
            case 14: //未登录
                // Only the logout button is hidden; the name and type labels keep whatever they
                // showed before.
                fragment.logoutView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
