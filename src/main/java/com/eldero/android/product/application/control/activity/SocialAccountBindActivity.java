/*
 * Lists two social accounts for binding through ShareSDK. Tapping a row calls bindPlatform. It
 * starts authorization for an unbound platform, or asks to confirm unbinding for a bound one.
 * Results arrive as handler messages (0 for success, 1 for cancel), and after each message the
 * list redraws to show the current binding state. The SDK is started in initData and stopped in
 * onDestroy.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.application.control.adapter.SocialAccountAdapter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.product_social_number_bind)
public class SocialAccountBindActivity extends BaseActivity {

    @ViewInject(R.id.bindaccount_list)
    private ListView accountList;

    private SocialAccountAdapter adapter;//新浪微博、QQ空间账户
    /**
     * The platform last picked in bindPlatform. handleMessage reads it for message 0, so that
     * message expects bindPlatform to have run first.
     */
    Platform platform;

    //返回主页面
    @OnClick(R.id.back_rl)
    public void backClick(View view) {
        SocialAccountBindActivity.this.onBackPressed();
    }

    @Override
    public void handleMessage(Message msg) {
        // Success is toasted only if the platform now reports valid. Whatever the message, the
        // adapter then redraws both rows.
        switch (msg.what) {
            case 0:
                //绑定成功
                if (platform.isValid()) {
                    Toast.makeText(SocialAccountBindActivity.this, R.string.social_bind_success, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                //绑定取消
                Toast.makeText(SocialAccountBindActivity.this, R.string.social_bind_cancle, Toast.LENGTH_SHORT).show();
                break;
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SDK that initData started for this activity.
        ShareSDK.stopSDK(this);
    }

    @Override
    public void initData() {
        ShareSDK.initSDK(this);
        // The activity's handler becomes a MessageHandler for this activity, and the adapter and
        // item listener are created after it.
        handler = new MessageHandler(this);
        adapter = new SocialAccountAdapter(this);
        accountList.setAdapter(adapter);
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
        super.initData();
    }

    /**
     * 显示解绑dialog
     */
    public void showUnbindDialog() {
        new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.social_dialog_title).positiveText(R.string.sure).negativeText(R.string.cancle).positiveColor(Color.parseColor("#444344")).callback(new UnbindCallback(this)).show();
    }

    /**
     * 绑定平台，已绑定时提示解绑
     */
    public void bindPlatform(final String plat) {
        platform = ShareSDK.getPlatform(this, plat);
        // A platform that is not yet valid starts authorization with the bind listener attached. A
        // valid one goes to the unbind confirmation instead.
        if (!platform.isValid()) {
            platform.SSOSetting(false);
            platform.authorize();
            platform.setPlatformActionListener(new BindPlatformListener(this));
        } else {
            showUnbindDialog();
        }
    }

    @Override
    protected void onResume() {
        // Redraws the rows on return, so binding changes made elsewhere appear.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
