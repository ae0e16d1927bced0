/*
 * Login screen for one account type, chosen by the "tabpos" argument: tab 0 is citizen users (type
 * "1"), any other tab is legal-person or organisation users (type "2"). Once the activity exists
 * it finds its views, builds a MineTabRequester that reports to a LoginHandler, and attaches the
 * username watcher and the forgot-password, register and login listeners. Those helpers read and
 * write this fragment's package-visible fields. LoginClickListener starts the request and shows
 * progressDialog; LoginHandler dismisses it and acts on the result.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.view.EditTextWithDelete;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.shandong.BaseFragment;
import com.eldero.android.product.components.shandong.ShareHelper;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;

public class LoginFragment extends BaseFragment {

    //用户名输入框
    EditTextWithDelete usernameEdit;

    //密码输入框
    EditTextWithDelete passwordEdit;

    //忘记密码
    private TextView forgetPasswordView;

    //注册
    private TextView registerView;

    //说明
    private TextView opinionView;

    //登陆按钮
    private Button loginButton;

    //登录请求
    MineTabRequester loginTask;

    //消息处理器
    private Handler handler;

    //进度动画
    MaterialDialog progressDialog;

    /**
     * Kept across view recreation so onCreateView can return the same inflated layout instead of
     * inflating again.
     */
    private View rootView;
    //当前用户类型 0-公民用户 其他-法人用户
    int tabPosition = 0;

    /**
     * Account type sent with the login request and the forgot-password link: "1" for citizen, "2"
     * for legal person.
     */
    String userType = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sd_fragment_login, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: views must exist before listeners are attached, and loginTask must exist
        // before LoginClickListener can use it.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initTask();
        bindListeners();
    }

    private void initTask() {
        handler = new LoginHandler(this);
        loginTask = new MineTabRequester(getActivity(), handler);
    }

    private void bindListeners() {
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));

        forgetPasswordView.setOnClickListener(new ForgetPasswordListener(this));

        registerView.setOnClickListener(new RegisterListener(this));

        loginButton.setOnClickListener(new LoginClickListener(this));
    }


    /**
     * Depends on arguments put by newInstance. getInt returns 0 when "tabpos" is absent, which
     * selects the citizen form.
     */
    private void initViews() {
        usernameEdit = (EditTextWithDelete) rootView.findViewById(R.id.et_username);
        passwordEdit = (EditTextWithDelete) rootView.findViewById(R.id.et_password);
        forgetPasswordView = (TextView) rootView.findViewById(R.id.tv_forgetpassword);
        registerView = (TextView) rootView.findViewById(R.id.tv_register);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        opinionView = (TextView) rootView.findViewById(R.id.tv_opinion);
        // Renders the login note with the keyword "登录说明" marked by ShareHelper.highlightKeyword.
        opinionView.setText(ShareHelper.highlightKeyword(getResources().getString(R.string.loginopinion), "登录说明"));
        tabPosition = getArguments().getInt("tabpos");
        if (tabPosition == 0) {
            usernameEdit.setHint("公民用户账号");
            userType = "1";
        } else {
            usernameEdit.setHint("法人/其他组织账号");
            userType = "2";
        }
    }

    /**
     * Use this factory rather than the constructor so the "tabpos" argument that initViews reads
     * is always present.
     */
    public static BaseFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabpos", position);
        BaseFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
