/*
 * Walks the user's personal lists against the stub server: favourites, messages, cases, complaints
 * and consultations. Each list screen is started from the intent built by its own static launch
 * method. Each test waits for items, pages or toasts before it taps rows, whose positions are
 * offset by one for the list header. Users come from zhangsan, a fixed account, or from newUser,
 * which registers a fresh account so that its lists start empty. The last test drives the parser,
 * requester and handlers with bad or failing input directly.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceBanShiContentActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.eldero.android.product.components.shandong.minetab.data.MineJsonParser;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;
import static com.eldero.android.product.components.base.Waits.recorder;

@RunWith(RobolectricTestRunner.class)
public class MineListTest {

    /**
     * Started once for the whole class, so state written by one test stays for the next; newUser
     * keeps each test's rows apart.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startInThisJvm();
    }

    @Test
    public void favouriteCollectedOnTheGuidePageIsListedOpenedAndDroppedWhenUncollected() {
        UserInfo user = newUser();
        List<Message> got = new ArrayList<>();
        // Logs in through the requester with a recording handler; one reply with code 12 must
        // arrive before the guide screen is opened.
        new MineTabRequester(RuntimeEnvironment.getApplication(), recorder(got)).login(user.getLoginName(), "pw1234", "1");
        waitFor(() -> got.size() == 1);
        assertEquals(12, got.get(0).what);
        Intent item = new Intent(RuntimeEnvironment.getApplication(), ServiceBanShiContentActivity.class)
                .putExtra("itemcode", "HZ101").putExtra("title", "").putExtra("itemname", "户口迁入办理").putExtra("rowguid", "");
        // Collecting on the guide screen creates the only favourite, so the list below must hold
        // exactly that item.
        toggleCollect(item, "收藏成功!");

        Intent launch = launchIntent(a -> MineFavoriteActivity.launch(a, "我的收藏", user.getLoginName(), "1"));
        MineFavoriteActivity list = Robolectric.buildActivity(MineFavoriteActivity.class, launch).setup().get();
        waitFor(() -> list.items.size() == 1);
        assertEquals("户口迁入办理", list.items.get(0).getItemName());
        assertFalse(list.items.get(0).getCollectDate().isEmpty());

        // Position 1 is the first item after the header. The row opens the guide screen for a
        // result, with request code 51.
        list.listView.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(51, opened.requestCode);
        assertEquals("HZ101", opened.intent.getStringExtra("itemcode"));
        // The test uncollects on the opened guide, goes back and passes the guide's result code to
        // the list. The list then drops the row and its adapter is left empty.
        ServiceBanShiContentActivity guide = toggleCollect(opened.intent, "已取消收藏！");
        guide.findViewById(R.id.top_back_rl).performClick();
        shadowOf(list).receiveResult(opened.intent, shadowOf(guide).getResultCode(), null);
        assertEquals(0, list.adapter.getCount());

        // A refresh after the last favourite is gone reloads from the server and reports the empty
        // list with a toast.
        new MineFavoriteRefreshListener(list).onRefresh();
        waitFor(() -> "暂无收藏信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the guide page for the logged-in user and taps collect once it has loaded. */
    static ServiceBanShiContentActivity toggleCollect(Intent item, String toast) {
        ServiceBanShiContentActivity guide = Robolectric.buildActivity(ServiceBanShiContentActivity.class, item).setup().get();
        ShadowWebView web = shadowOf((WebView) guide.findViewById(R.id.content_webview));
        // Collect is pressed only after the page data is set. Waiting for the exact toast text
        // tells adding from cancelling, since a toast left from an earlier call has other text.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        guide.findViewById(R.id.rl_content_collect).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return guide;
    }

    @Test
    public void messagesPageAndOpeningOneMarksItRead() {
        UserInfo user = zhangsan();
        Intent launch = launchIntent(a -> MineMessageActivity.launch(a, "我的消息", user.getUuid(), "1"));
        MineMessageActivity list = Robolectric.buildActivity(MineMessageActivity.class, launch).setup().get();
        waitFor(() -> list.items.size() == 10);
        // Page 1 holds 10 messages and page 2 adds the last 2; a third load only shows the no-more
        // toast.
        new MineMessageLoadMoreListener(list).onLoadMore();
        waitFor(() -> list.items.size() == 12);
        new MineMessageLoadMoreListener(list).onLoadMore();
        waitFor(() -> "没有更多消息".equals(ShadowToast.getTextOfLatestToast()));

        int unread = 0;
        // Finds the first unread message. There must be one with read state 0 among the loaded
        // items, or get runs past the end and throws.
        while (!"0".equals(list.items.get(unread).getReadState())) {
            unread++;
        }
        String title = list.items.get(unread).getTitle();
        // Opening the row marks it read in the local list and shows its content in tipDialog,
        // which is searched for the title text.
        list.listView.performItemClick(null, unread + 1, 0);
        waitFor(() -> list.tipDialog != null);
        assertEquals("1", list.items.get(unread).getReadState());
        assertNotNull(findText(list.tipDialog.getWindow().getDecorView(), title));
        // the server keeps it read
        String msgId = list.items.get(unread).getMsgId();
        // Refreshing reloads page 1 only, so the loop below checks the message just when it
        // appears among those 10.
        new MineMessageRefreshListener(list).onRefresh();
        waitFor(() -> list.items.size() == 10);
        for (int i = 0; i < list.items.size(); i++) {
            if (msgId.equals(list.items.get(i).getMsgId())) {
                assertEquals("1", list.items.get(i).getReadState());
            }
        }
    }

    @Test
    public void casesListAndOpenTheirDetailPage() {
        UserInfo user = zhangsan();
        Intent launch = launchIntent(a -> MineLetterActivity.launch(a, "我的办件", user));
        MineLetterActivity list = Robolectric.buildActivity(MineLetterActivity.class, launch).setup().get();
        waitFor(() -> list.items.size() == 3);
        // Keeps the first page's list object. The refresh puts a new object in its place, so a
        // change of identity marks that the reload has finished.
        Object firstPage = list.newItems;
        new MineLetterRefreshListener(list).onRefresh();
        waitFor(() -> list.newItems != firstPage);
        // All 3 cases fit on page 1, so load more only shows a toast and leaves the count at 3.
        new MineLetterLoadMoreListener(list).onLoadMore();
        waitFor(() -> "没有更多办件信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.items.size());

        list.listView.performItemClick(null, 1, 0);
        // A row click first shows a loading dialog. Advancing the main looper clock by 1.5 seconds
        // lets the delayed start of the detail page run.
        assertTrue(list.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceLinkContentActivity.class.getName(), detail.getComponent().getClassName());
        String projid = list.items.get(0).getProjId();
        // The detail URL carries the case code and password, and fetching it returns a page that
        // names the project.
        assertTrue(detail.getStringExtra("webapplyurl").contains("myletterdetail.do?code=" + projid + "&password="
                + list.items.get(0).getProjPwd()));
        assertTrue(detail.getBooleanExtra("isshowTS", false));
        assertEquals(projid, detail.getStringExtra("projid"));
        assertTrue(get(detail.getStringExtra("webapplyurl")).contains(list.items.get(0).getProjectName()));
        // the detail page offers a complaint about this case
        ServiceLinkContentActivity page = Robolectric.buildActivity(ServiceLinkContentActivity.class, detail).setup().get();
        // li_ts opens the complaint form with this case's projid and the user the list was
        // launched with as userEntity.
        page.findViewById(R.id.li_ts).performClick();
        Intent complaint = shadowOf(page).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals(projid, complaint.getStringExtra("projid"));
        assertEquals("zhangsan", ((UserInfo) complaint.getSerializableExtra("userEntity")).getLoginName());
    }

    @Test
    public void complaintChecksInOrderThenIsStoredAndListed() throws Exception {
        // The form is launched through its own launch method, with the case fields in a Bundle;
        // the name field is filled from the user's real name and cannot take focus.
        UserInfo user = newUser();
        Bundle args = new Bundle();
        args.putSerializable("userEntity", user);
        args.putString("projid", "SD20261201001");
        args.putString("deptid", "HZGAJ");
        args.putString("itemname", "户口迁入办理");
        args.putString("itemcode", "HZ101");
        args.putString("projectname", "户口迁入办理");
        ComplaintActivity form = Robolectric.buildActivity(ComplaintActivity.class,
                launchIntent(a -> ComplaintActivity.launch(a, args))).setup().get();
        assertEquals("测试用户", form.nameEdit.getText().toString());
        assertFalse(form.nameEdit.isFocusable());
        View submit = form.findViewById(R.id.btn_submit);

        // Each step fixes the field just checked and leaves the next one invalid. The toasts
        // therefore show the check order: name, empty mobile, mobile format, email when its toggle
        // is on, title, then content of at least 20 characters.
        form.nameEdit.setText("");
        assertToast(submit, "用户姓名不能为空！");
        form.nameEdit.setText("测试用户");
        form.mobileEdit.setText("");
        assertToast(submit, "手机号码不能为空！");
        form.mobileEdit.setText("12345");
        assertToast(submit, "手机号码格式不正确！");
        form.mobileEdit.setText("13900000009");
        form.emailToggle.setChecked(true);
        form.emailEdit.setText("");
        assertToast(submit, "请填写通知邮箱，以便接收处理结果");
        form.emailEdit.setText("ts@example.com");
        assertToast(submit, "请输入投诉标题！");
        form.titleEdit.setText("进度+态度问题");
        // 太慢了 is 3 characters, below the 20 minimum.
        form.contentEdit.setText("太慢了");
        assertToast(submit, "投诉内容不能少于20个字！");
        form.contentEdit.setText("材料A&B齐全，二号窗口#3已等待一个月仍未办结，请尽快处理并告知原因。");
        // Both toggles are on, and the detail page is later checked for both notifications marked
        // yes.
        form.messageToggle.setChecked(true);
        submit.performClick();
        waitFor(form::isFinishing);
        assertEquals("投诉提交成功", ShadowToast.getTextOfLatestToast());

        // The stored complaint comes back in the list with the + in its title intact.
        Intent launch = launchIntent(a -> MineComplaintActivity.launch(a, "我的投诉", user.getLoginName(), "1"));
        MineComplaintActivity list = Robolectric.buildActivity(MineComplaintActivity.class, launch).setup().get();
        waitFor(() -> list.items.size() == 1);
        assertEquals("进度+态度问题", list.items.get(0).getTitleText());
        list.listView.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("投诉内容", detail.getStringExtra("title"));
        String page = get(detail.getStringExtra("webapplyurl"));
        assertTrue(page, page.contains("短信通知：是，邮件通知：是"));
    }

    @Test
    public void consultationsFromTheConsultTabAreListedAndOpened() throws Exception {
        // The consultation is added by calling the server directly, with subject and content
        // URL-encoded as UTF-8.
        UserInfo user = newUser();
        get("http://affairs-portal.example/jmp/interfaces/consultadd.do?loginname=" + user.getLoginName()
                + "&usertype=1&deptid=HZGAJ&subject=" + URLEncoder.encode("户口迁入要带什么材料", "UTF-8")
                + "&content=" + URLEncoder.encode("请问户口迁入需要哪些材料？", "UTF-8"));
        Intent launch = launchIntent(a -> MineConsultActivity.launch(a, "我的咨询", user.getLoginName(), "1"));
        MineConsultActivity list = Robolectric.buildActivity(MineConsultActivity.class, launch).setup().get();
        waitFor(() -> list.items.size() == 1);
        assertEquals("户口迁入要带什么材料", list.items.get(0).getTitleText());
        list.listView.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("咨询内容", detail.getStringExtra("title"));
        assertTrue(get(detail.getStringExtra("webapplyurl")).contains("请问户口迁入需要哪些材料？"));
    }

    @Test
    public void parsersAndHandlersErrorBranches() {
        List<Message> got = new ArrayList<>();
        Handler handler = recorder(got);
        // The parser is given null as its second argument; only its handler replies are used here.
        MineJsonParser parser = new MineJsonParser(RuntimeEnvironment.getApplication(), null);
        parser.parseCollectList("{}", handler);
        parser.parseMessageList("{\"resource\":[{\"resourcetitle\":[]}]}", handler);
        parser.parseReadStateResult("not json", handler);
        parser.parseAddCollectResult("{\"result\":\"false\"}", handler);
        parser.parseCancelCollectResult("not json", handler);
        parser.parseSubmitComplaintResult("{\"result\":\"false\",\"message\":\"x\"}", handler);
        new MineTabRequester(RuntimeEnvironment.getApplication(), handler).onFail(bundle(AppPaths.NET_ERROR), 22);
        ShadowLooper.idleMainLooper();
        // Replies arrive in call order. The empty collect list gives 500, the empty message list
        // 777, the broken read state 21, the refused collect 28, the broken cancel 30, the refused
        // complaint 39, and the network failure 500.
        int[] codes = {500, 777, 21, 28, 30, 39, 500};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], got.get(i).what);
        }
        // onFail with NET_ERROR also shows the bad_net string as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());

        // An unknown user's message list is empty and shows a toast; a hand-made message 21 then
        // makes the handler show the content-failure toast.
        MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class,
                launchIntent(a -> MineMessageActivity.launch(a, "我的消息", "nobody", "1"))).setup().get();
        waitFor(() -> "暂无消息".equals(ShadowToast.getTextOfLatestToast()));
        new MineMessageHandler(messages).handleMessage(message(21));
        assertEquals("获取消息内容失败", ShadowToast.getTextOfLatestToast());
        // The form is started with only a user. tv_tshint opens the notice dialog, and a submit
        // reply of 39 shows a failure toast without finishing the form.
        ComplaintActivity form = Robolectric.buildActivity(ComplaintActivity.class,
                new Intent().putExtra("userEntity", zhangsan())).setup().get();
        form.findViewById(R.id.tv_tshint).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(findText(notice.getWindow().getDecorView(), "投诉须知"));
        new ComplaintSubmitHandler(form).handleMessage(message(39));
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * Lets a test pass a screen's static launch call as a lambda.
     */
    interface Launcher {
        void launch(Activity from);
    }

    /** The intent that the screen's own launch() starts. */
    static Intent launchIntent(Launcher launcher) {
        // A bare Activity is set up as the caller, and the launch method's intent is taken from
        // its started-activity queue, so each screen is built as its own launcher asks.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.launch(from);
        return shadowOf(from).getNextStartedActivity();
    }

    static UserInfo zhangsan() {
        UserInfo user = new UserInfo();
        user.setLoginName("zhangsan");
        user.setRealName("张三");
        user.setType("1");
        user.setUuid(UUID.nameUUIDFromBytes("zhangsan".getBytes()).toString());
        return user;
    }

    /** Registers a new citizen on the stand-in server, as the register page does. */
    static UserInfo newUser() {
        // nanoTime gives a new login name per call, so each call registers a distinct account on
        // the shared server.
        String name = "t" + System.nanoTime();
        try {
            get("http://gov-service.example/sdjis/client/app/perregister.do?loginname=" + name + "&password=pw1234&realname="
                    + URLEncoder.encode("测试用户", "UTF-8") + "&usertype=1");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is turned into an assertion failure.
            throw new AssertionError(e);
        }
        UserInfo user = new UserInfo();
        user.setLoginName(name);
        user.setRealName("测试用户");
        user.setType("1");
        user.setUuid(UUID.nameUUIDFromBytes(name.getBytes()).toString());
        return user;
    }

    static String get(String url) {
        // The \A delimiter makes next() return the whole body. An empty body returns an empty
        // string, and any error fails the test.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void assertToast(View button, String text) {
        // Clears the toast record first, so a click that shows no toast reads null and fails
        // rather than matching an older toast.
        ShadowToast.reset();
        button.performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static Bundle bundle(String result) {
        Bundle data = new Bundle();
        data.putString(AppPaths.RESULT_KEY, result);
        return data;
    }

    static Message message(int what) {
        Message msg = new Message();
        msg.what = what;
        return msg;
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text equals the given
     * string, or null.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
