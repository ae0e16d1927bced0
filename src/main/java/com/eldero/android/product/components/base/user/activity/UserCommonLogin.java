/*
 * Drives the account-and-password login screen: xUtils injects the layout and the annotated
 * widgets, and the platform hooks prepareParams, initWidget and initData each do their own setup
 * and then defer to BaseActivity. User actions go to separate listener and watcher objects, each
 * built with a reference to this activity. UserLoginModel is built around the LoginHandler created
 * in initData. The static instance field points at the screen that was last resumed.
 */
package com.eldero.android.product.components.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.EditTextWithDelete;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 普通登录
 */
@ContentView(R.layout.user_common_login)
public class UserCommonLogin extends BaseActivity {
    /**
     * xUtils fills these fields from the annotated view ids, and they stay null until that
     * injection has run. initWidget dereferences backArrow and titleText, so injection has to
     * happen before it.
     */
    @ViewInject(R.id.top_back_rl)
    public RelativeLayout backLayout;
    @ViewInject(R.id.top_arrow_back_img)
    public ImageView backArrow;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;
    @ViewInject(R.id.user_login_account)
    EditTextWithDelete accountInput;
    @ViewInject(R.id.user_login_password)
    EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_login_btn)
    Button loginButton;
    @ViewInject(R.id.user_register_btn)
    private Button registerButton;
    @ViewInject(R.id.user_updatepass_txt)
    private TextView updatePassText;

    /**
     * Holds the login screen most recently resumed, because onResume reassigns it. onDestroy
     * clears it.
     */
    public static UserCommonLogin instance = null;
    public ProgressDialog progressDialog;

    /**
     * Created in initData and dereferenced in onDestroy. UserLoginModel receives this same
     * handler, so initHandler has to run before the model is built.
     */
    public Handler handler;
    UserLoginModel accountModel;
    String targetName;
    Bundle targetBundle;
    UserInfoEntity userInfo = new UserInfoEntity();

    boolean loginStarted = false;
    boolean registerStarted = false;

    @Override
    protected void onResume() {
        instance = this;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // The field is cleared only while it still points at this object, so destroying an older
        // login screen leaves alone the reference a newer one set in onResume.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // These are the target class name and bundle from the caller's intent. Both stay null
            // when the extras are absent.
            targetName = intent.getStringExtra("tragetName");
            targetBundle = intent.getBundleExtra("tragetBundle");
        }
        super.prepareParams();
    }

    @Override
    public void initWidget() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        backArrow.setVisibility(View.VISIBLE);
        titleText.setText(R.string.user_login_title);
        super.initWidget();
    }

    /**
     * initHandler comes before bindListeners because bindListeners passes the handler to the new
     * UserLoginModel. Swapping the two calls would give the model a null handler.
     */
    @Override
    public void initData() {
        //初始化Handler
        initHandler();
        //绑定监听事件
        bindListeners();
        super.initData();
    }

    //实例化Handler
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new LoginHandler(this);
    }

    //绑定监听器
    private void bindListeners() {
        accountModel = new UserLoginModel(this, handler);
        // The listener and watcher objects attached here were created as field initializers when
        // the activity object was constructed, before any lifecycle hook ran.
        loginButton.setOnClickListener(loginClickListener);
        registerButton.setOnClickListener(registerClickListener);
        updatePassText.setOnClickListener(updatePassClickListener);
        backLayout.setOnClickListener(new LoginBackClickListener(this));
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    //登录点击监听器
    public View.OnClickListener loginClickListener = new LoginClickListener(this);

    //注册点击监听器
    public View.OnClickListener registerClickListener = new LoginRegisterClickListener(this);

    //找回密码点击监听器
    public View.OnClickListener updatePassClickListener = new LoginUpdatePassClickListener(this);

    //账号输入监听器
    public TextWatcher accountWatcher = new LoginAccountWatcher(this);

    //密码输入监听器
    public TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
}
