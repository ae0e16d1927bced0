/*
 * Runs the e-mail registration form. onCreate wires the screen in a fixed order: it reads the
 * caller's target extras, looks up and sets up the views, builds RegisterHandler, and then creates
 * UserLoginModel around that handler and attaches the back, submit and per-field watcher objects.
 * The entered values and their validity flags are package-visible fields that start empty and
 * false. isValidEmail supplies the address format check.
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
import com.eldero.android.product.components.base.user.model.UserLoginModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 普通注册
 */
public class UserCommonRegister extends BaseActivity {
    public RelativeLayout backLayout;
    public ImageView backArrow;
    public TextView titleText;
    public EditTextWithDelete emailInput;
    public EditTextWithDelete passwordInput;
    public EditTextWithDelete confirmPasswordInput;
    public EditTextWithDelete nicknameInput;
    public Button submitButton;

    public ProgressDialog progressDialog;
    public Handler handler;
    UserLoginModel accountModel;
    //要跳转的对象信息
    String targetName;
    Bundle targetBundle;

    /**
     * These start as empty strings rather than null, so they can be read before any text has been
     * entered.
     */
    String email = "";
    String password = "";
    String confirmPassword = "";
    String nickname = "";

    boolean emailValid = false;
    boolean passwordValid = false;
    boolean confirmValid = false;
    boolean nicknameValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null when no such
        // view exists. initHandler must precede bindListeners, which hands the handler to
        // UserLoginModel.
        setContentView(R.layout.user_common_register);
        prepareParams();
        initViews();
        initHandler();
        bindListeners();
    }

    //获取上个对象传来的数据
    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // This is the target class name and bundle sent by the caller. Both are null when the
            // intent carries no such extras.
            targetName = intent.getStringExtra("tragetName");
            targetBundle = intent.getBundleExtra("tragetBundle");
        }
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        titleText = (TextView) findViewById(R.id.top_title_txt);
        emailInput = (EditTextWithDelete) findViewById(R.id.user_register_email);
        passwordInput = (EditTextWithDelete) findViewById(R.id.user_register_password);
        confirmPasswordInput = (EditTextWithDelete) findViewById(R.id.user_register_confirm_password);
        nicknameInput = (EditTextWithDelete) findViewById(R.id.user_register_nickname);
        submitButton = (Button) findViewById(R.id.user_register_submit);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        titleText.setText(R.string.user_register_title);
        backArrow.setVisibility(View.VISIBLE);
    }

    //实例化Handler
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new RegisterHandler(this);
    }

    //绑定监听器
    public void bindListeners() {
        accountModel = new UserLoginModel(this, handler);
        // The submit listener and the four watchers were created as field initializers at
        // construction, so they already exist here even though the views were only just looked up.
        backLayout.setOnClickListener(new RegisterBackClickListener(this));
        submitButton.setOnClickListener(submitClickListener);
        emailInput.addTextChangedListener(emailWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        nicknameInput.addTextChangedListener(nicknameWatcher);
        confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);
    }

    //提交按钮点击监听器
    public View.OnClickListener submitClickListener = new RegisterSubmitClickListener(this);

    //用户名监听器
    public TextWatcher emailWatcher = new RegisterEmailWatcher(this);

    //密码监听器
    public TextWatcher passwordWatcher = new RegisterPasswordWatcher(this);

    //昵称监听器
    public TextWatcher nicknameWatcher = new RegisterNicknameWatcher(this);

    //确认密码监听器
    public TextWatcher confirmPasswordWatcher = new RegisterConfirmPasswordWatcher(this);

    public boolean isValidEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
