/*
 * Runs a password-change screen for the login id received in the intent; the id is shown in a text
 * view next to inputs for a verification code and a new password. onCreate publishes the activity
 * through the static instance field, reads the extras and sets up the views. It then builds
 * UpdatePassHandler and, in bindListeners, the UserLoginModel and a 60-second SendCodeTimer. The
 * inner SendCodeTimer drives the send-code button: each tick rewrites its label with the seconds
 * left, and finishing restores the button's colors, text, enabled state and background.
 */
package com.eldero.android.product.components.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.eldero.android.product.components.base.user.model.UserLoginModel;

/**
 * 普通修改密码
 */
public class UserCommonUpdatePass extends BaseActivity {
    public RelativeLayout backLayout;
    public ImageView backArrow;
    public TextView titleText;
    public EditTextWithDelete codeInput;
    public EditTextWithDelete passwordInput;
    public Button sendCodeButton;
    public Button submitButton;
    private TextView loginNameText;
    /**
     * The field is static, so it is shared across instances. Each bindListeners call replaces it
     * with a new timer, and onDestroy cancels whichever timer it holds at that moment.
     */
    public static SendCodeTimer sendCodeTimer;
    public static UserCommonUpdatePass instance = null;

    public ProgressDialog progressDialog;
    public Handler handler;
    UserLoginModel accountModel;
    //要跳转的对象信息
    String targetName;
    /**
     * It starts empty but becomes null when the intent has no loginid extra, since getStringExtra
     * returns null in that case.
     */
    String loginId = "";
    //输入的验证码
    String codeText = "";
    //修改密码
    String passwordText = "";
    boolean codeValid = false;
    boolean passwordValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views, and initHandler must run
        // before bindListeners gives its handler to UserLoginModel.
        setContentView(R.layout.user_common_update_pass);
        instance = this;
        prepareParams();
        initViews();
        initHandler();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes pending callbacks and messages, and stops the countdown, so none run after this
        // screen is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        sendCodeTimer.cancel();
    }

    //获取上个对象传来的数据
    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // initViews writes this id into loginNameText, so prepareParams has to run first.
            loginId = intent.getStringExtra("loginid");
            targetName = intent.getStringExtra("tragetName");
        }
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        titleText = (TextView) findViewById(R.id.top_title_txt);
        loginNameText = (TextView) findViewById(R.id.user_loginname);
        loginNameText.setOnKeyListener(null);
        codeInput = (EditTextWithDelete) findViewById(R.id.user_register_code);
        passwordInput = (EditTextWithDelete) findViewById(R.id.user_register_password);
        sendCodeButton = (Button) findViewById(R.id.sendcode_btn);
        submitButton = (Button) findViewById(R.id.user_register_submit);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        titleText.setText(R.string.user_common_updatepass);
        loginNameText.setText(loginId);
        backArrow.setVisibility(View.VISIBLE);
    }

    //实例化Handler
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new UpdatePassHandler(this);
    }

    //绑定监听器
    public void bindListeners() {
        accountModel = new UserLoginModel(UserCommonUpdatePass.this, handler);
        // The timer runs 60000 ms in total with a tick every 1000 ms. Constructing a
        // CountDownTimer does not start it; only start() does.
        sendCodeTimer = new SendCodeTimer(60000, 1000);
        backLayout.setOnClickListener(new UpdatePassBackClickListener(this));
        // The button starts enabled, with the same selector background that onFinish restores, so
        // it looks the same before the first countdown and after each one.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        sendCodeButton.setOnClickListener(sendCodeClickListener);
        submitButton.setOnClickListener(submitClickListener);
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    //获取验证码点击监听器
    public View.OnClickListener sendCodeClickListener = new UpdatePassSendCodeClickListener(this);

    //提交按钮点击监听器
    public View.OnClickListener submitClickListener = new UpdatePassSubmitClickListener(this);

    //验证码监听器
    public TextWatcher codeWatcher = new UpdatePassCodeWatcher(this);

    //密码监听器
    public TextWatcher passwordWatcher = new UpdatePassPasswordWatcher(this);

    //验证码重发计时器
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reads the color selector XML and applies it as the text color. A failure is only
            // printed, and because the catch swallows it, the parser is closed after the try
            // either way.
            XmlResourceParser xmlColor = getResources().getXml(R.drawable.user_sendcode_text_selector);
            try {
                ColorStateList csl = ColorStateList.createFromXml(getResources(), xmlColor);
                sendCodeButton.setTextColor(csl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            xmlColor.close();
            sendCodeButton.setText(R.string.user_phone_register_regain_code);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4,999 ms left shows 4. The label is the whole seconds
            // followed by a fixed suffix.
            sendCodeButton.setText((millisUntilFinished / 1000) + " 秒后重发");
        }
    }
}
