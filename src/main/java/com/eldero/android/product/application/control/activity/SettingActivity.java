/*
 * Settings screen for font size, cache, push, data-saving mode, and links to the about, help and
 * social binding screens. initData creates a CacheCleaner with the activity's handler. onResume
 * asks it to measure and reloads both toggles from the "config_info" preferences. Cache results
 * come back through handleMessage: what 1 carries the size text, and what 789 signals that
 * clearing is done. Font choice is stored under "font_pos" through PreferenceUtils, and
 * updateFontButtons redraws the three buttons from that value.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.data.service.CacheCleaner;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置
 */
@ContentView(R.layout.product_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Small, medium and large store font_pos values 2, 1 and 0 respectively (see onClick).
     */
    @ViewInject(R.id.xiao)
    private TextView smallFontText; //小
    @ViewInject(R.id.zhong)
    private TextView mediumFontText; //中
    @ViewInject(R.id.da)
    private TextView largeFontText; //大

    /**
     * Its text doubles as the cache state: cacheClick treats empty text as no cache to clear.
     */
    @ViewInject(R.id.cache_size)
    private TextView cacheSizeText;//缓存大小

    @ViewInject(R.id.push_check_img)
    private ImageView pushCheckImage;//推送

    @ViewInject(R.id.saveflow_check_img)
    private ImageView saveflowCheckImage;//省流量模式

    /**
     * Created in cacheClick and dismissed when message 789 arrives.
     */
    private MaterialDialog cacheDialog;//清除缓存对话框
    private CacheCleaner cacheManager;

    /**
     * Boxed and null until onResume first reads preferences. The click handlers unbox them, so
     * they rely on a prior resume.
     */
    private Boolean pushOpen;//推送是否打开
    private Boolean saveflowOpen;//省流量是否打开

    /**
     * Assigned in onResume. The push and data-saving clicks write through it.
     */
    private SharedPreferences preferences;

    @Override
    public void onResume() {
        // cacheManager must already exist here, so this depends on initData running before the
        // first resume.
        cacheManager.measureSize();
        // The preferences are reread on every resume, so the toggle icons match the stored values.
        preferences = getSharedPreferences("config_info", Context.MODE_PRIVATE);
        pushOpen = preferences.getBoolean("issetting_pushopen", false);
        saveflowOpen = preferences.getBoolean("issetting_saveflowopen", false);
        if (pushOpen)
            pushCheckImage.setImageResource(R.drawable.checkbox_setting_on);
        else
            pushCheckImage.setImageResource(R.drawable.checkbox_setting_off);

        if (saveflowOpen)
            saveflowCheckImage.setImageResource(R.drawable.checkbox_setting_on);
        else
            saveflowCheckImage.setImageResource(R.drawable.checkbox_setting_off);
        super.onResume();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // obj holds the size as a String, which becomes the label text that cacheClick later
            // checks.
            case 1:
                //缓存大小
                cacheSizeText.setText((String) msg.obj);
                break;
            // Clearing is done: the non-cancelable dialog closes, and the size is measured again
            // to refresh the label.
            case 789:
                //清除缓存
                cacheDialog.dismiss();
                cacheManager.measureSize();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // CacheCleaner receives the activity's handler, and the messages it handles arrive in
        // handleMessage.
        cacheManager = new CacheCleaner(handler);
        //更新字体按钮
        updateFontButtons();
        smallFontText.setOnClickListener(this);
        mediumFontText.setOnClickListener(this);
        largeFontText.setOnClickListener(this);
        super.initData();
    }

    /**
     * 更新字体按钮的状态
     */
    private void updateFontButtons() {
        //当前字体的设置
        int position = (Integer) PreferenceUtils.get(this,"font_pos",1);
        switch (position) {
            case 0:
                smallFontText.setBackgroundResource(R.drawable.product_center_btn_bg);
                mediumFontText.setBackgroundResource(R.drawable.product_center_btn_bg);
                smallFontText.setTextColor(Color.parseColor(getString(R.color.app_theme_color)));
                mediumFontText.setTextColor(Color.parseColor(getString(R.color.app_theme_color)));
                largeFontText.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                largeFontText.setTextColor(Color.parseColor(getString(R.color.white)));
                break;
            case 1:
                smallFontText.setBackgroundResource(R.drawable.product_center_btn_bg);
                smallFontText.setTextColor(Color.parseColor(getString(R.color.app_theme_color)));
                largeFontText.setBackgroundResource(R.drawable.product_center_btn_bg);
                largeFontText.setTextColor(Color.parseColor(getString(R.color.app_theme_color)));
                mediumFontText.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                mediumFontText.setTextColor(Color.parseColor(getString(R.color.white)));
                break;
            case 2:
                mediumFontText.setBackgroundResource(R.drawable.product_center_btn_bg);
                mediumFontText.setTextColor(Color.parseColor(getString(R.color.app_theme_color)));
                largeFontText.setBackgroundResource(R.drawable.product_center_btn_bg);
                largeFontText.setTextColor(Color.parseColor(getString(R.color.app_theme_color)));
                smallFontText.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                smallFontText.setTextColor(Color.parseColor(getString(R.color.white)));
                break;
            default:
                break;
        }
    }

    //返回
    @OnClick(R.id.back_rl)
    public void backClick(View view) {
        SettingActivity.this.onBackPressed();
    }

    //清除缓存
    @OnClick(R.id.rl_clear)
    public void cacheClick(View view) {
        //无缓存提示并且不执行添加对话框操作
        if (TextUtils.isEmpty(String.valueOf(cacheSizeText.getText())))
            Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
        else {
            // Not cancelable, so it stays up until message 789 dismisses it.
            cacheDialog = new MaterialDialog.Builder(SettingActivity.this).theme(Theme.LIGHT).content(R.string.please_wait_clear).progress(true, 0).cancelable(false).show();
            // ClearCacheTask is an inner class of CacheCleaner, so it is created through this
            // cacheManager instance.
            cacheManager.new ClearCacheTask().execute();
        }
    }

    //当前版本
    @OnClick(R.id.version_rl)
    public void versionClick(View view) {
        showActivity(SettingActivity.this, AboutUs.class);
    }

    //使用帮助
    @OnClick(R.id.helpguid_rl)
    public void helpguidClick(View view) {
        showActivity(this, HelpGuidActivity.class);
    }

    //社会化账户绑定
    @OnClick(R.id.bind_social_number)
    public void bindClick(View view) {
        showActivity(this, SocialAccountBindActivity.class);
    }

    //推送
    @OnClick(R.id.push_rl)
    public void pushClick(View view) {
        // Each branch flips the field, the icon and the stored flag together, and also registers
        // or unregisters push with the application. commit() writes the preference synchronously.
        if (pushOpen) {
            MyApplication.unregisterPush();
            pushCheckImage.setImageResource(R.drawable.checkbox_setting_off);
            pushOpen = false;
            preferences.edit().putBoolean("issetting_pushopen", pushOpen).commit();
        } else {
            MyApplication.registerPush();
            pushCheckImage.setImageResource(R.drawable.checkbox_setting_on);
            pushOpen = true;
            preferences.edit().putBoolean("issetting_pushopen", pushOpen).commit();
        }
    }

    //省流量模式
    @OnClick(R.id.saveflow_rl)
    public void saveflowClick(View view) {
        // Same flip as push, but with no call beyond updating the icon and the stored flag.
        if (saveflowOpen) {
            saveflowCheckImage.setImageResource(R.drawable.checkbox_setting_off);
            saveflowOpen = false;
            preferences.edit().putBoolean("issetting_saveflowopen", saveflowOpen).commit();
        } else {
            saveflowCheckImage.setImageResource(R.drawable.checkbox_setting_on);
            saveflowOpen = true;
            preferences.edit().putBoolean("issetting_saveflowopen", saveflowOpen).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The preference is written before updateFontButtons because that method reads font_pos
        // back to choose which button to highlight.
        switch (v.getId()) {
            case R.id.xiao:
                PreferenceUtils.put(this,"font_pos",2);
                updateFontButtons();
                break;
            case R.id.zhong:
                PreferenceUtils.put(this,"font_pos",1);
                updateFontButtons();
                break;
            case R.id.da:
                PreferenceUtils.put(this,"font_pos",0);
                updateFontButtons();
                break;
        }
    }
}
