/*
 * Robolectric tests cover the mine tab inside MainTabActivity, the login form hosted by
 * SdLoginActivity, the JSON parser, and the requester that stores, reads and deletes the local
 * user. main() builds the main activity lazily and shares it within one test. openMineTab()
 * locates the MineFragment among the support fragments after the tab is clicked. Handlers are
 * exercised both through the UI and by calling handleMessage directly with messages built by
 * message(). Replies sent to a Handler are collected into a list by recorder and awaited with
 * waitFor.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.product.components.shandong.MainTabActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.eldero.android.product.components.shandong.minetab.activity.SdLoginActivity;
import com.eldero.android.product.components.shandong.minetab.data.MineJsonParser;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;
import static com.eldero.android.product.components.base.Waits.recorder;
import static com.eldero.android.product.components.shandong.minetab.activity.MineListTest.findText;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Built on the first call to main() and reused, so every step of a test works on the same
     * MainTabActivity. JUnit makes a new test instance per test method, so it is not shared
     * between tests.
     */
    private ActivityController<MainTabActivity> main;
    /**
     * Set only by openMineTab(); it stays null until then, so a test must open the tab before
     * using it.
     */
    private MineFragment mine;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startInThisJvm();
    }

    /** A new user registers on the register page, logs in, sees the name, changes the avatar, logs out. */
    @Test
    public void newUserRegistersLogsInChangesAvatarAndLogsOut() throws Exception {
        // System.nanoTime gives a new login name on every run, so registering never collides with
        // an account made earlier on the same server.
        String name = "u" + System.nanoTime();
        // The account is registered over HTTP rather than through the UI, so the login form below
        // can find it.
        register(name, "pw1234", "李四", "1");
        openMineTab();
        assertEquals("用户登录", mine.loginNameView.getText().toString());
        assertEquals(View.GONE, mine.logoutView.getVisibility());

        mine.getView().findViewById(R.id.li_login).performClick();
        // The login activity is built from the intent the mine tab started, and the form whose
        // tabPosition is 0 is used.
        LoginFragment form = loginForm(shadowOf(main.get()).getNextStartedActivity(), 0);
        form.usernameEdit.setText(name);
        form.passwordEdit.setText("pw1234");
        form.getView().findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login activity. Pausing and resuming the main activity
        // then makes the mine tab reload the stored user.
        waitFor(() -> form.getActivity().isFinishing());
        main.pause().resume();
        waitFor(() -> mine.userEntity != null);
        assertEquals("李四", mine.loginNameView.getText().toString());
        assertEquals("公民用户", mine.userTypeView.getText().toString());
        assertEquals(View.VISIBLE, mine.logoutView.getVisibility());

        // avatar from the camera: request 48, the bitmap in "data", saved under the avatar folder
        mine.avatarView.performClick();
        // The avatar click shows a dialog listing the picture sources; row 0 must start the
        // camera.
        clickItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A request started from a fragment carries the fragment's index in the upper 16 bits of
        // the code. Masking with 0xffff recovers the fragment's own code, 48 here.
        assertEquals(48, camera.requestCode & 0xffff);
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // receiveResult routes the camera result back to the fragment. The 20×20 bitmap in "data"
        // must be written as the login name plus ".png" under AppPaths.avatarDir and then shown.
        shadowOf(main.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(new File(AppPaths.avatarDir + name + ".png").exists());
        waitFor(() -> mine.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) mine.avatarView.getDrawable()).getBitmap().getWidth() == 20);

        // from the album: request 49, then the crop with return-data, request 50
        mine.avatarView.performClick();
        clickItem(1);
        ShadowActivity.IntentForResult album = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(49, album.requestCode & 0xffff);
        // The album result points at the file saved from the camera, and the fragment must answer
        // with a crop request.
        shadowOf(main.get()).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(AppPaths.avatarDir + name + ".png"))));
        ShadowActivity.IntentForResult crop = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(50, crop.requestCode & 0xffff);
        assertTrue(crop.intent.getBooleanExtra("return-data", false));
        // The crop bitmap is 30 pixels wide against 20 for the camera bitmap, so the wait below
        // passes only if the view was refreshed from the crop result.
        shadowOf(main.get()).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // the new avatar shows, not the first one from a cache
        waitFor(() -> ((BitmapDrawable) mine.avatarView.getDrawable()).getBitmap().getWidth() == 30);

        // log out: asks, deletes the stored user, both tabs go back to logged-out
        mine.logoutView.performClick();
        // Logging out first shows a confirmation dialog; its message and its confirm button are
        // found by their text.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "确认注销当前账号？"));
        ((Button) findText(ask.getWindow().getDecorView(), "确定")).performClick();
        waitFor(() -> mine.userEntity == null && "用户登录".equals(mine.loginNameView.getText().toString()));
        assertEquals(View.GONE, mine.logoutView.getVisibility());
        // storedUser runs a fresh lookup in the local store; null proves the user was deleted
        // there, not only hidden on screen.
        assertNull(storedUser());
        // Switching to the consult tab checks that it also sees no user and shows its logged-out
        // panel.
        main.get().findViewById(R.id.li_zx).performClick();
        waitFor(() -> main.get().findViewById(R.id.rl_nologin) != null
                && main.get().findViewById(R.id.rl_nologin).getVisibility() == View.VISIBLE);

        // the handler's error branches: a failed logout offers it again, a failed lookup hides it
        new MineHandler(mine).handleMessage(message(16, null));
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mine.logoutView.getVisibility());
        new MineHandler(mine).handleMessage(message(14, null));
        assertEquals(View.GONE, mine.logoutView.getVisibility());
    }

    @Test
    public void loginFormGivesTheCodesMessages() throws Exception {
        // An empty intent is enough to build SdLoginActivity. Tab 1 is the form whose
        // empty-account message names legal-person and other organisation accounts.
        LoginFragment form = loginForm(new Intent(), 1);
        View button = form.getView().findViewById(R.id.btn_login);
        button.performClick();
        assertEquals("法人/其他组织账号不能为空", ShadowToast.getTextOfLatestToast());
        form.usernameEdit.setText("qiye01");
        button.performClick();
        // The message is built from the password field's own hint, so the check holds whatever
        // that hint says.
        assertEquals(form.passwordEdit.getHint() + "不能为空", ShadowToast.getTextOfLatestToast());
        form.passwordEdit.setText("wrong");
        button.performClick();
        // A wrong password must leave the login activity open.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.getActivity().isFinishing());
        // a citizen account is not a legal-person account
        form.usernameEdit.setText("zhangsan");
        form.passwordEdit.setText("123456");
        button.performClick();
        // Three toasts were already shown (empty account, empty password, wrong password), so a
        // count of four means this login produced its own message. The activity must still not
        // finish.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertFalse(form.getActivity().isFinishing());

        // the handler's exception branch
        form.progressDialog = new com.eldero.android.platform.widget.materialdialogs.MaterialDialog.Builder(
                form.getActivity()).content("").show();
        new LoginHandler(form).handleMessage(message(500, null));
        assertEquals("登录异常", ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());
    }

    @Test
    public void loginParserBranches() {
        final List<Message> got = new ArrayList<>();
        Handler handler = recorder(got);
        // The parser posts to the handler, so the looper is idled before the three recorded
        // messages are read.
        MineJsonParser parser = new MineJsonParser(main().get(), null);
        parser.parseLogin("{\"result\":\"false\",\"message\":\"账号已停用\"}", handler);
        parser.parseLogin("{\"result\":\"true\"}", handler);
        parser.parseLogin("not json", handler);
        ShadowLooper.idleMainLooper();
        // A false result comes back as what 11 with the server message as obj. A true result with
        // no further fields and text that is not JSON both come back as 500.
        assertEquals(11, got.get(0).what);
        assertEquals("账号已停用", got.get(0).obj);
        assertEquals(500, got.get(1).what);
        assertEquals(500, got.get(2).what);
    }

    @Test
    public void registerForgotPasswordAndRobotOpenTheirPages() throws Exception {
        // The register link on tab 0 and the forgot-password link on tab 1 both open
        // ServiceLinkContentActivity, with the page address in "webapplyurl" and a title.
        LoginFragment citizen = loginForm(new Intent(), 0);
        citizen.getView().findViewById(R.id.tv_register).performClick();
        Intent page = shadowOf(citizen.getActivity()).getNextStartedActivity();
        assertEquals(ServiceLinkContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://gov-service.example/sdjis/client/app/perregister.do", page.getStringExtra("webapplyurl"));
        assertEquals("注册", page.getStringExtra("title"));

        LoginFragment company = loginForm(new Intent(), 1);
        company.getView().findViewById(R.id.tv_forgetpassword).performClick();
        page = shadowOf(company.getActivity()).getNextStartedActivity();
        assertEquals("http://gov-service.example/sdjis/client/app/mobileverify.do?type=2", page.getStringExtra("webapplyurl"));
        assertEquals("忘记密码", page.getStringExtra("title"));

        openMineTab();
        mine.getView().findViewById(R.id.li_bszx).performClick();
        page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ServiceLinkContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://gov-service.example/jrobot/robot/m/index.do", page.getStringExtra("webapplyurl"));
        // The default of true makes a missing "isshowbottom" extra fail this check, so the extra
        // must be present and false.
        assertFalse(page.getBooleanExtra("isshowbottom", true));
    }

    @Test
    public void userLookupForOtherScreens() throws Exception {
        final List<Message> got = new ArrayList<>();
        Handler handler = recorder(got);
        MineTabRequester requester = new MineTabRequester(main().get(), handler);
        // Each requester call sends exactly one reply, so sizes 1 to 4 mark each reply in turn: 12
        // after login, 306 with the stored UserInfo of type "2", 15 after the delete, and 13 with
        // a null obj once no user is stored.
        requester.login("qiye01", "abc123", "2");
        waitFor(() -> got.size() == 1);
        assertEquals(12, got.get(0).what);
        requester.startLoginQuery();
        waitFor(() -> got.size() == 2);
        assertEquals(306, got.get(1).what);
        UserInfo user = (UserInfo) got.get(1).obj;
        assertEquals("qiye01", user.getLoginName());
        assertEquals("2", user.getType());
        requester.startUserDelete();
        waitFor(() -> got.size() == 3);
        assertEquals(15, got.get(2).what);
        requester.startUserQuery();
        waitFor(() -> got.size() == 4);
        assertEquals(13, got.get(3).what);
        assertNull(got.get(3).obj);
    }

    /**
     * Builds and caches the main activity on first use, so the helpers and the test body share one
     * instance.
     */
    private ActivityController<MainTabActivity> main() {
        if (main == null) {
            main = Robolectric.buildActivity(MainTabActivity.class).setup();
        }
        return main;
    }

    /**
     * Clicking the tab and idling the looper commits the fragment; if several MineFragment
     * instances exist, the loop keeps the last one. The wait ensures the fragment has started its
     * user lookup before any assertion.
     */
    private void openMineTab() {
        main().get().findViewById(R.id.li_mine).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        waitFor(() -> mine.userTask != null);
    }

    /**
     * The first assertion passes for an intent with no component, and otherwise requires
     * SdLoginActivity. Throws AssertionError when no LoginFragment has the wanted tabPosition.
     */
    private static LoginFragment loginForm(Intent intent, int tab) {
        assertEquals(SdLoginActivity.class.getName(), intent.getComponent() == null
                ? SdLoginActivity.class.getName() : intent.getComponent().getClassName());
        FragmentActivity login = Robolectric.buildActivity(SdLoginActivity.class, intent).setup().get();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment && ((LoginFragment) f).tabPosition == tab) {
                return (LoginFragment) f;
            }
        }
        throw new AssertionError("no login tab " + tab);
    }

    /**
     * Clicks a row in the list of the newest dialog. The looper is idled first so the list has
     * created its child views before getChildAt.
     */
    private static void clickItem(int position) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Uses its own requester and list, so the lookup does not touch the fragment's handler.
     * Returns the obj of the first reply, which is null when no user is stored.
     */
    private UserInfo storedUser() throws Exception {
        final List<Message> got = new ArrayList<>();
        new MineTabRequester(main.get(), recorder(got)).startLoginQuery();
        waitFor(() -> !got.isEmpty());
        return (UserInfo) got.get(0).obj;
    }

    /**
     * The real name is URL-encoded as UTF-8 because it holds Chinese characters. Any response code
     * other than 200 fails the test.
     */
    private static void register(String name, String password, String realName, String type) throws Exception {
        URL url = new URL("http://gov-service.example/sdjis/client/app/perregister.do?loginname=" + name
                + "&password=" + password + "&realname=" + URLEncoder.encode(realName, "UTF-8") + "&usertype=" + type);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /**
     * Builds a bare Message for direct handleMessage calls; it has no target handler and is never
     * sent.
     */
    private static Message message(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /**
     * Depth-first search that checks the root before its children and returns the first view of
     * the given type, or null when none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
