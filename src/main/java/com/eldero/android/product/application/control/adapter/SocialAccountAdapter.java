/*
 * List adapter with exactly two rows: Sina Weibo at position 0 and QQ Zone at position 1. getView
 * fills in the icon and app name. updateItemState then asks ShareSDK whether that platform is
 * authorized and shows either the bound user name with an unbind label, or a bind label with a
 * plus icon.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewFinder;

public class SocialAccountAdapter extends BaseAdapter {
    /**
     * These fields hold the views of the row currently being built in getView, and are overwritten
     * for every row. updateItemState writes into them, so it must run right after getView looks
     * them up.
     */
    public TextView userNameText;//账户
    public TextView actionText;//提示字符串
    private Activity activity;
    private ImageView plusImage;//加号图标

    /**
     * Leaves activity null. getView and updateItemState need the constructor that takes an
     * Activity.
     */
    public SocialAccountAdapter() {
    }

    //初始化sharesdk
    public SocialAccountAdapter(Activity activity) {
        this.activity = activity;
        ShareSDK.initSDK(activity);
    }

    @Override
    public int getCount() {
        // Always two rows, one per supported platform.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as both the item and the id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置视图
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_social_number_bind_item, null);
        ImageView iconImage = (ImageView) ViewFinder.get(convertView, R.id.bindaccount_listitem_i1);
        TextView appText = (TextView) ViewFinder.get(convertView, R.id.bindaccount_listitem_t1);
        userNameText = (TextView) ViewFinder.get(convertView, R.id.bindaccount_listitem_t3);
        actionText = (TextView) ViewFinder.get(convertView, R.id.bindaccount_listitem_t2);
        plusImage = (ImageView) ViewFinder.get(convertView, R.id.plusshow);

        //根据位置设置相应按钮的title以及icon
        if (position == 0) {
            iconImage.setImageResource(R.drawable.ssdk_oks_skyblue_logo_sinaweibo_checked);
            appText.setText("新浪微博");
            //设置是否绑定
            updateItemState(SinaWeibo.NAME);
        } else if (position == 1) {
            iconImage.setImageResource(R.drawable.ssdk_oks_skyblue_logo_qzone_checked);
            appText.setText("QQ空间");
            updateItemState(QZone.NAME);
        }
        return convertView;
    }

    /**
     * Example: if the platform is valid, the user name stored by ShareSDK is shown, the action
     * reads 取消绑定, and the plus is hidden. Otherwise the name is hidden, the action reads 绑定, and
     * the plus shows.
     */
    public void updateItemState(String name) {
        Platform platform = ShareSDK.getPlatform(activity, name);
        //判断平台是否绑定
        if (platform.isValid()) {
            userNameText.setVisibility(View.VISIBLE);
            userNameText.setText(platform.getDb().getUserName());
            actionText.setText("取消绑定");
            plusImage.setVisibility(View.GONE);
        } else {
            userNameText.setVisibility(View.GONE);
            actionText.setText("绑定");
            plusImage.setVisibility(View.VISIBLE);
        }
    }
}
