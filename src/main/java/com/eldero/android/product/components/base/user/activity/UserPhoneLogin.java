/*
 * Runs the phone-number login screen, with account and password inputs, a login button, and links
 * to registration and password recovery. onCreate sets the static instance, reads the target
 * extras and sets up the views. It then builds PhoneLoginHandler, creates UserLoginModel around
 * it, and attaches the listener and watcher objects, each of which is built with a reference to
 * this activity.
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

/**
 * 手机号登录
 */
public class UserPhoneLogin extends BaseActivity {
    public RelativeLayout backLayout;
    public ImageView backArrow;
    public TextView titleText;
    EditTextWithDelete accountInput;
    EditTextWithDelete passwordInput;
    Button loginButton;
    private TextView registerText;
    private TextView updatePassText;
    /**
     * Each onCreate assigns this, so it refers to the most recently created phone login screen.
     */
    public static UserPhoneLogin instance = null;

    public ProgressDialog progressDialog;

    /**
     * Created in initHandler and given to UserLoginModel in bindListeners. onDestroy removes its
     * pending callbacks and messages so none run after the screen is gone.
     */
    public Handler handler;
    UserLoginModel accountModel;
    String targetName;
    Bundle targetBundle;
    UserInfoEntity userInfo = new UserInfoEntity();

    boolean loginStarted = false;
    boolean registerStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, whose findViewById lookups would otherwise
        // return null. initHandler must come before bindListeners so the model receives a real
        // handler.
        setContentView(R.layout.user_phone_login);
        instance = this;
        prepareParams();
        initViews();
        initHandler();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // This is the target class name and bundle sent by the caller. Both are null when
            // those extras are absent.
            targetName = intent.getStringExtra("tragetName");
            targetBundle = intent.getBundleExtra("tragetBundle");
        }
    }


    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        titleText = (TextView) findViewById(R.id.top_title_txt);
        accountInput = (EditTextWithDelete) findViewById(R.id.user_login_account);
        passwordInput = (EditTextWithDelete) findViewById(R.id.user_login_password);
        loginButton = (Button) findViewById(R.id.user_login_btn);
        registerText = (TextView) findViewById(R.id.user_register_txt);
        updatePassText = (TextView) findViewById(R.id.user_updatepass_txt);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        titleText.setText(R.string.user_login_title);
        backArrow.setVisibility(View.VISIBLE);
    }

    //实例化Handler
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new PhoneLoginHandler(this);
    }

    //绑定监听器
    private void bindListeners() {
        accountModel = new UserLoginModel(UserPhoneLogin.this, handler);
        // The listener and watcher fields were built when the activity was constructed, so they
        // already exist when they are attached here.
        loginButton.setOnClickListener(loginClickListener);
        registerText.setOnClickListener(registerClickListener);
        updatePassText.setOnClickListener(updatePassClickListener);
        backLayout.setOnClickListener(new PhoneLoginBackClickListener(this));
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    //登录点击监听器
    public View.OnClickListener loginClickListener = new PhoneLoginClickListener(this);

    //注册点击监听器
    public View.OnClickListener registerClickListener = new PhoneLoginRegisterClickListener(this);

    //找回密码点击监听器
    public View.OnClickListener updatePassClickListener = new PhoneLoginUpdatePassClickListener(this);

    //账号输入监听器
    public TextWatcher accountWatcher = new PhoneLoginAccountWatcher(this);

    //密码输入监听器
    public TextWatcher passwordWatcher = new PhoneLoginPasswordWatcher(this);
}
