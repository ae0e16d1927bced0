/*
 * Runs the phone register screen, which also resets a password when an "accountnum" extra is
 * present. prepareParams reads that extra before initWidget uses it to pick the title and prefill
 * the number, and initWidget then builds the model on the activity's handler. The send-code and
 * submit taps both check the number with UserLoginChecks.checkPhone first, and submit then sends
 * one entity through register or updateInfo. handleMessage re-enables the send-code button on
 * every reply and closes the screen on a "true" result.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.EditTextWithDelete;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 手机注册: a phone number with a code from the server and a password makes a phone account
 * (type "1"). Started with "accountnum" (forgot password) it sets a new password for that number.
 */
@ContentView(R.layout.user_phone_register)
public class UserPhoneRegister extends BaseActivity {
	@ViewInject(R.id.top_title_txt)
	TextView titleText;
	@ViewInject(R.id.top_arrow_back_img)
	ImageView backArrow;
	@ViewInject(R.id.user_register_phone)
	EditTextWithDelete phoneInput;
	@ViewInject(R.id.user_register_code)
	EditTextWithDelete codeInput;
	@ViewInject(R.id.user_register_password)
	EditTextWithDelete passwordInput;
	@ViewInject(R.id.sendcode_btn)
	Button sendCodeButton;

	/**
	 * Created in initWidget; its replies come back to handleMessage through the activity's
	 * handler.
	 */
	UserLoginModel accountModel;
	/**
	 * Null for a new account; when set, submit updates that number's password instead of
	 * registering.
	 */
	String accountNum;

	@Override
	public void prepareParams() {
		accountNum = getIntent().getStringExtra("accountnum");
	}

	@Override
	public void initWidget() {
		titleText.setText(accountNum == null ? R.string.user_register_title : R.string.user_common_updatepass);
		backArrow.setVisibility(View.VISIBLE);
		if (accountNum != null) {
			phoneInput.setText(accountNum);
		}
		accountModel = new UserLoginModel(this, handler);
	}

	@OnClick(R.id.top_back_rl)
	public void backClick(View view) {
		finish();
	}

	@OnClick(R.id.sendcode_btn)
	public void sendCodeClick(View view) {
		String message = UserLoginChecks.checkPhone(this, phoneInput.getText().toString());
		if (message != null) {
			ToastHelper.getInstance().show(message, this);
			return;
		}
		// The button stays disabled until the next reply of any kind reaches handleMessage.
		sendCodeButton.setEnabled(false);
		accountModel.queryUser(phoneInput.getText().toString());
	}

	@OnClick(R.id.user_register_submit)
	public void submitClick(View view) {
		String phone = phoneInput.getText().toString();
		String message = UserLoginChecks.checkPhone(this, phone);
		// Each later check runs only if the earlier ones passed, so only one message shows: a
		// valid number with an empty code gives user_code_empty even if the password is also
		// short.
		if (message == null && codeInput.getText().length() == 0) {
			message = getString(R.string.user_code_empty);
		} else if (message == null && passwordInput.getText().length() < 6) {
			message = getString(R.string.user_password_short);
		}
		if (message != null) {
			ToastHelper.getInstance().show(message, this);
			return;
		}
		UserInfoEntity entity = new UserInfoEntity();
		entity.setType("1");
		entity.setUserId(phone);
		entity.setPhone(phone);
		// The phone number also fills the user id and user name.
		entity.setUserName(phone);
		entity.setCode(codeInput.getText().toString());
		entity.setPassword(passwordInput.getText().toString());
		if (accountNum == null) {
			accountModel.register(entity);
		} else {
			accountModel.updateInfo(entity);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		sendCodeButton.setEnabled(true);
		// Other replies, such as the code query, only re-enable the button; register and update
		// replies are handled the same way.
		if (msg.what == UserLoginModel.REQUEST_REGISTER || msg.what == UserLoginModel.REQUEST_UPDATE_INFO) {
			Bundle bundle = (Bundle) msg.obj;
			String message = bundle.getString("message");
			if (message != null && !"".equals(message)) {
				ToastHelper.getInstance().show(message, this);
			}
			if ("true".equals(bundle.getString("result"))) {
				finish();
			}
		}
	}
}
