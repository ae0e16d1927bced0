/*
 * Signs a user in on the group login screen, either by account and password through UserLoginModel
 * or by authorizing a third-party platform through ShareSDK. Results arrive as Message objects in
 * the overridden handleMessage. A what of 0 starts registering the held userInfo, REQUEST_LOGIN
 * processes a login reply, and REQUEST_REGISTER processes a registration reply. On success the
 * screen saves the user data, stores login_type and opens the caller's target activity before
 * finishing. instance and awaitingThirdPartyLogin are static, so code outside this object can read
 * them.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.EditTextWithDelete;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 集团登录
 */
@ContentView(R.layout.user_group_login)
public class UserGroupLogin extends BaseActivity {
    @ViewInject(R.id.top_text)
    public TextView titleText;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrow;
    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountInput;
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_login_btn)
    Button loginButton;

    public static UserGroupLogin instance = null;
    private MaterialDialog loadingDialog;
    private UserLoginModel accountModel;
    //请求认证接口
    private Platform platform;
    private String targetName;
    private Bundle targetBundle;

    boolean loginStarted = false;
    boolean registerStarted = false;
    /**
     * On every non-null login reply this is replaced by the reply's userInfoEntity. The what-0
     * branch registers it.
     */
    UserInfoEntity userInfo = new UserInfoEntity();
    /**
     * The flag is set true by the account login, register and forgot-password clicks, and set
     * false when authorize begins a third-party flow.
     */
    public static boolean awaitingThirdPartyLogin = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // The field is cleared only if it still points at this object, so a newer group login
        // screen keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void prepareParams() {
        // instance is set here rather than in onCreate; onDestroy clears it.
        instance = this;
        Intent intent = getIntent();
        if (intent != null) {
            targetName = intent.getStringExtra("tragetName");
            targetBundle = intent.getBundleExtra("tragetBundle");
        }
        super.prepareParams();
    }

    @Override
    public void initWidget() {
        titleText.setText(R.string.user_login_title);
        backArrow.setVisibility(View.VISIBLE);
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        // The dialog is indeterminate and non-cancelable, so the user cannot dismiss it. The
        // what-0 branch shows it, and every other message dismisses it.
        loadingDialog = new MaterialDialog.Builder(this).theme(Theme.LIGHT).content(R.string.please_wait).progress(true, 0).cancelable(false).build();
        // This class declares no handler, so this is the one inherited from BaseActivity;
        // onDestroy clears that same handler.
        accountModel = new UserLoginModel(UserGroupLogin.this, handler);
        super.initWidget();
    }

    //handler处理消息
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what of 0 shows the dialog and sends the held userInfo to registration.
        if (msg.what == 0) {
            loadingDialog.show();
            accountModel.register(userInfo);
        } else if (msg.what == (UserLoginModel.REQUEST_LOGIN)) {
            // msg.obj is the parsed Bundle, or null when the reply could not be read. userInfo is
            // replaced by its "userInfoEntity" whether or not the login succeeded.
            Bundle bundle = (Bundle) msg.obj;
            loadingDialog.dismiss();
            if (bundle == null) {
                ToastHelper.getInstance().show(getString(R.string.user_login_fail), this);
                return;
            }
            String result = bundle.getString("result");
            String messageStr = bundle.getString("message");
            userInfo = (UserInfoEntity) bundle.getSerializable("userInfoEntity");
            if (messageStr != null && !"".equals(messageStr)) {
                ToastHelper.getInstance().show(
                        messageStr, this);
            }

            // On success the screen saves the user, stores login_type "4", sets
            // UserLoginModel.active, runs ActivityExitHelper, starts targetName as a component of
            // this package carrying targetBundle, and finishes. With targetName null or empty only
            // finish runs. Any other result leaves the screen open after the message toast.
            if ("true".equals(result)) {
                accountModel.saveUserInfo(userInfo);
                PreferenceUtils.put(this, "login_type", "4");
                UserLoginModel.active = true;
                new ActivityExitHelper().exit(this);
                if (!(targetName == null || "".equals(targetName))) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getPackageName(), targetName));
                    intent.putExtra("tragetBundle", targetBundle);
                    startActivity(intent);
                }
                finish();
            }
        } else {
            // Every other message closes the dialog first, but only REQUEST_REGISTER is handled
            // further. Other codes, and a null bundle, end here without feedback.
            loadingDialog.dismiss();
            if (msg.what == (UserLoginModel.REQUEST_REGISTER)) {
                Bundle b = (Bundle) msg.obj;
                if (b != null) {
                    String result = b.getString("result");
                    String messageStr = b.getString("message");

                    if (messageStr != null && !"".equals(messageStr)) {
                        ToastHelper.getInstance().show(
                                messageStr, this);
                    }
                    if ("true".equals(result)) {
                        UserLoginModel.active = true;
                        // This saves the userInfo field held by the screen; the registration reply
                        // contributes only result and message.
                        accountModel.saveUserInfo(userInfo);
                        PreferenceUtils.put(this, "login_type", "4");
                        if (!(targetName == null || "".equals(targetName))) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(getPackageName(), targetName));
                            intent.putExtra("tragetBundle", targetBundle);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        // After a failed registration, the platform's stored authorization is
                        // removed if it is still valid, so the next attempt starts without it.
                        if (platform.isValid()) {
                            platform.removeAccount();
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.top_back_rl)
    public void backClick(View view) {
        new ActivityExitHelper().exit(this);
        onBackPressed();
    }

    /**
     * 登录
     */
    @OnClick(R.id.user_login_btn)
    public void userLoginClick(View view) {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        loadingDialog.show();
        awaitingThirdPartyLogin = true;
        accountModel.login(account, password, "1");
    }

    /**
     * 注册
     */
    @OnClick(R.id.user_register_btn)
    public void registerClick(View view) {
        awaitingThirdPartyLogin = true;
        // Unlike the forgot-password path, this runs ActivityExitHelper before opening
        // UserPhoneRegister. Both paths pass targetName and targetBundle on under the same keys
        // this screen read them from.
        new ActivityExitHelper().exit(this);
        Intent intent = new Intent(this, UserPhoneRegister.class);
        intent.putExtra("tragetName", targetName);
        intent.putExtra("tragetBundle", targetBundle);
        startActivity(intent);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.user_updatepass_txt)
    public void upPassClick(View view) {
        awaitingThirdPartyLogin = true;
        String account = accountInput.getText().toString();
        // The checks run in order: empty input first, then a length of exactly 11 characters, then
        // a first-two-digit prefix of 13, 15 or 18. For example, 13812345678 opens
        // UserPhoneRegister with that number as accountnum. 17012345678 passes the length check
        // but fails the prefix check and shows user_phone_error.
        if ("".equals(account) || account == null) {
            ToastHelper.getInstance().show("请输入手机号！",
                    context);
        } else if (account.length() != 11) {
            ToastHelper.getInstance().show("手机号长度应为11位！",
                    context);
        } else {
            String accountStr = (String) account.subSequence(0, 2);
            if (!"13".equals(accountStr) && !"15".equals(accountStr) && !"18".equals(accountStr)) {
                ToastHelper.getInstance().show(getString(R.string.user_phone_error), this);
            } else {
                Intent intent = new Intent(this, UserPhoneRegister.class);
                intent.putExtra("tragetName", targetName);
                intent.putExtra("tragetBundle", targetBundle);
                intent.putExtra("accountnum", account);
                startActivity(intent);
            }
        }
    }

    /**
     * 新浪授权登录
     */
    @OnClick(R.id.userlogin_sina_btn)
    public void sinaClick(View view) {
        new ActivityExitHelper().exit(this);
        authorize(SinaWeibo.NAME, "3");
    }

    /**
     * QQ授权登录
     */
    @OnClick(R.id.userlogin_qq_btn)
    public void qqClick(View view) {
        new ActivityExitHelper().exit(this);
        authorize(QQ.NAME, "2");
    }

    /**
     * 微信授权登录
     */
    @OnClick(R.id.userlogin_wechat_btn)
    public void wechatClick(View view) {
        new ActivityExitHelper().exit(this);
        try {
            // If the package is absent, getPackageInfo throws NameNotFoundException, and the catch
            // shows the same not-installed hint.
            PackageInfo mPackageinfo = getPackageManager().getPackageInfo(
                    "com.tencent.mm", 0);
            if (mPackageinfo == null) {
                ToastHelper.getInstance().show("您当前手机暂无安装微信客户端！", this);
            } else {
                authorize(Wechat.NAME, "5");
            }
        } catch (Exception e) {
            ToastHelper.getInstance().show("您当前手机暂无安装微信客户端！", this);
        }
    }

    /**
     * The three platform buttons share this method, each passing its platform name and its own
     * type string to GroupLoginAuthListener. The platform is kept in a field because the
     * REQUEST_REGISTER failure branch uses it. If the platform already holds a valid
     * authorization, cookies are removed on authorize. The listener is attached before authorize()
     * is called.
     */
    private void authorize(String platformName, String type) {
        awaitingThirdPartyLogin = false;
        platform = ShareSDK.getPlatform(this, platformName);
        if (platform.isValid()) {
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.SSOSetting(false);

        platform.setPlatformActionListener(new GroupLoginAuthListener(
                this, type));
        platform.authorize();
    }

    //账号输入监听器
    public TextWatcher accountWatcher = new GroupLoginAccountWatcher(this);

    //密码输入监听器
    public TextWatcher passwordWatcher = new GroupLoginPasswordWatcher(this);
}
