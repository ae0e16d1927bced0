/*
 * Covers the login and account screens against the stub server: group, email, phone and social
 * login, email registration and password change. Screens started with withTarget carry the name
 * and bundle of a screen to open after a successful login. The tests check that this screen is
 * started while the login screen finishes. Success is judged by the user record saved on the
 * device, read back through UserLoginModel, and failures by the latest toast. waitFor polls
 * because the replies come from background requests.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /**
     * A class name kept as a string; the login screens start it by name from the extra, so the
     * spelling must match the real class.
     */
    static final String TARGET = "com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity";

    @Before
    public void startServer() throws Exception {
        // A fresh stub server per test, so account and password changes made by one test do not
        // leak into another.
        StubServer.startInThisJvm();
    }


    static String toast() {
        // Null when no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    static UserInfoEntity localUser() {
        // Null while nothing is saved, which is how a failed login and a logout are recognised.
        return new UserLoginModel(RuntimeEnvironment.getApplication(), null).getLocalUserInfo();
    }

    static Intent withTarget(Class<?> screen) {
        Bundle extras = new Bundle();
        extras.putString("from", "login");
        // The extra keys are spelled as the screens read them; a corrected spelling would not be
        // found.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tragetName", TARGET).putExtra("tragetBundle", extras);
    }

    @Test
    public void groupLoginRefusesAWrongPasswordThenLogsInAndOpensTheTarget() throws Exception {
        final UserGroupLogin login = Robolectric.buildActivity(UserGroupLogin.class, withTarget(UserGroupLogin.class)).setup().get();
        // The button stays disabled until both account and password hold text.
        assertFalse(login.loginButton.isEnabled());
        EditText password = login.findViewById(R.id.user_login_password);
        ((EditText) login.findViewById(R.id.user_login_account)).setText("13800000000");
        password.setText("wrong1");
        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A refused login must save nothing on the device.
        assertNull(localUser());

        password.setText("123456");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TARGET, next.getComponent().getClassName());
        assertEquals("login", next.getBundleExtra("tragetBundle").getString("from"));
        assertEquals("13800000000", localUser().getUserId());
        assertEquals("张三", localUser().getUserName());
        // A static flag that a successful login sets.
        assertTrue(UserLoginModel.active);
    }

    @Test
    public void groupLoginEndsItsWaitOnAFailedLoginWithoutMessage() throws Exception {
        final UserGroupLogin login = Robolectric.buildActivity(UserGroupLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_login_password)).setText("wrong1");
        login.loginButton.performClick();
        // The click shows a waiting dialog while the login request runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Bundle reply = new Bundle();
        reply.putString(AppPaths.RESULT_KEY, "{\"result\":\"false\"}");
        // Feeds a failure reply with no message straight to a model bound to the screen's own
        // handler, as a server answer would arrive.
        new UserLoginModel(login, login.handler).onSuccess(reply, UserLoginModel.REQUEST_LOGIN);
        // Runs the message posted to the handler, which must close the waiting dialog without
        // finishing the screen.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        // The toast is awaited last, since the click's own request is still running.
        waitFor(() -> "账号或密码错误".equals(toast()));
    }

    @Test
    public void emailRegisterChecksItsFieldsThenTheNewUserLogsIn() throws Exception {
        final UserCommonRegister register = Robolectric.buildActivity(UserCommonRegister.class).setup().get();
        // The nanosecond suffix gives an address that no earlier registration in this JVM can have
        // used.
        String email = "u" + System.nanoTime() + "@example.com";
        // The fields are checked in a fixed order: email format, password length, matching
        // confirmation, then nickname. Each fault is toasted at once, so the asserts need no wait.
        register.emailInput.setText("not-an-email");
        register.submitButton.performClick();
        assertEquals(register.getString(R.string.user_email_error), toast());
        register.emailInput.setText(email);
        // Five characters count as too short here, while the seven of the next step are accepted.
        register.passwordInput.setText("12345");
        register.submitButton.performClick();
        assertEquals(register.getString(R.string.user_password_short), toast());
        register.passwordInput.setText("secret1");
        register.confirmPasswordInput.setText("secret2");
        register.submitButton.performClick();
        assertEquals(register.getString(R.string.user_password_differ), toast());
        register.confirmPasswordInput.setText("secret1");
        register.submitButton.performClick();
        assertEquals(register.getString(R.string.user_nickname_empty), toast());
        register.nicknameInput.setText("王五");
        register.submitButton.performClick();
        waitFor(register::isFinishing);
        // Registration finishes the screen and toasts success; the new account is then used to log
        // in below.
        assertEquals("注册成功", toast());

        final UserCommonLogin login = Robolectric.buildActivity(UserCommonLogin.class, withTarget(UserCommonLogin.class)).setup().get();
        login.findViewById(R.id.user_register_btn).performClick();
        // The register button opens the registration screen.
        assertEquals(UserCommonRegister.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.accountInput.setText(email);
        login.passwordInput.setText("secret1");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertEquals(TARGET, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, localUser().getUserId());
        assertEquals("王五", localUser().getUserName());
    }

    @Test
    public void passwordChangesWithTheCodeFromTheServer() throws Exception {
        final UserCommonUpdatePass update = Robolectric.buildActivity(UserCommonUpdatePass.class,
                new Intent().putExtra("loginid", "lisi@example.com")).setup().get();
        update.submitButton.performClick();
        // Submitting with no code is refused before any request is sent.
        assertEquals(update.getString(R.string.user_code_empty), toast());
        update.sendCodeButton.performClick();
        // The send button is disabled right after the click.
        assertFalse(update.sendCodeButton.isEnabled());
        // The stub server's code arrives as a six-digit toast. String.valueOf turns a missing
        // toast into "null" so matches never sees null; the toast is then typed in as the code.
        waitFor(() -> String.valueOf(toast()).matches("\\d{6}"));
        update.codeInput.setText(toast());
        update.passwordInput.setText("123");
        update.submitButton.performClick();
        assertEquals(update.getString(R.string.user_password_short), toast());
        update.passwordInput.setText("newpass1");
        update.submitButton.performClick();
        waitFor(update::isFinishing);
        assertEquals("修改成功", toast());

        final UserCommonLogin login = Robolectric.buildActivity(UserCommonLogin.class).setup().get();
        login.accountInput.setText("lisi@example.com");
        login.passwordInput.setText("newpass1");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        // Logging in with the new password proves that the server kept the change.
        assertEquals("lisi@example.com", localUser().getUserId());
    }

    @Test
    public void phoneLoginChecksTheNumberThenStaysLoggedIn() throws Exception {
        final UserPhoneLogin login = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        login.passwordInput.setText("123456");
        login.accountInput.setText("1380000");
        login.loginButton.performClick();
        // A seven-digit number fails the length check with its own message.
        assertEquals("手机号长度应为11位！", toast());
        login.accountInput.setText("17000000000");
        login.loginButton.performClick();
        // Eleven digits pass the length check, yet this number is refused by the format check.
        assertEquals(login.getString(R.string.user_phone_error), toast());
        login.accountInput.setText("13800000000");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertEquals("13800000000", localUser().getUserId());
    }

    @Test
    public void socialLoginRegistersThePlatformUserAndLogoutForgetsIt() throws Exception {
        final UserSocialLogin login = Robolectric.buildActivity(UserSocialLogin.class, withTarget(UserSocialLogin.class)).setup().get();
        login.findViewById(R.id.userlogin_qq_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals(TARGET, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The social login saves its user with type "2", and logoutPlatform for that type removes
        // the saved user again.
        assertEquals("2", localUser().getType());
        new UserLoginModel(login, null).logoutPlatform("2");
        assertNull(localUser());
    }
}
