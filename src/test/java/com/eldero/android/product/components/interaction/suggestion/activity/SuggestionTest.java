/*
 * Covers public opinion solicitation against the stub server. This includes the detail pager built
 * from two items parsed with Gson, its cached HTML and its commit button. It also covers the
 * opinion list's paging and refresh, and the commit form's ordered field checks and stored
 * opinion. The last test covers the parser's and the service's failure branches. Views and files
 * that fill in the background are polled with waitFor.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.FileSaver;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionParser;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startInThisJvm();
    }

    /** The detail pages load and cache the solicitation's text; its opinion list pages and refreshes. */
    @Test
    public void detailOpensListThatPages() {
        // Position 1 is the second item, whose state hides the commit button; moving to page 0
        // shows the button.
        SuggestionDetailActivity detail = openDetail(1);
        assertEquals(View.GONE, detail.commitButton.getVisibility());
        // The detail text is cached in a file named by the solicitation id, and the test waits for
        // that background write.
        String cache = AppPaths.rootPath + "/suggestion/10559.html";
        waitFor(() -> FileSaver.readFile(cache) != null);
        assertTrue(FileSaver.readFile(cache).contains("公共交通线路调整"));
        ((ViewPager) detail.findViewById(R.id.content_viewpager)).setCurrentItem(0);
        assertEquals(View.VISIBLE, detail.commitButton.getVisibility());

        detail.findViewById(R.id.idealevy_idealist).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SuggestionListActivity.class.getName(), next.getComponent().getClassName());
        SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class, next).setup().get();
        // a tap on the load-more footer before any row has arrived loads nothing
        ((ViewGroup) list.listView.getAdapter().getView(1, null, list.listView)).getChildAt(0).performClick();
        // The first page holds ten rows; load-more grows the list, and a refresh brings it back to
        // the first ten.
        waitFor(() -> rows(list) == 10);
        list.onLoadMore();
        waitFor(() -> rows(list) > 10);
        list.onRefresh();
        waitFor(() -> rows(list) == 10);
    }

    /** The commit checks each field in order, then stores the opinion, which the list shows first. */
    @Test
    public void commitChecksFieldsAndStores() {
        SuggestionDetailActivity detail = openDetail(0);
        detail.findViewById(R.id.idealevy_commit).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The form is opened for the first item's solicitation id.
        assertEquals("10559", next.getStringExtra("solicitationId"));
        SuggestionCommitActivity commit = Robolectric.buildActivity(SuggestionCommitActivity.class, next).setup().get();
        // Each row holds a field's id name, the text put into it and the toast the next submit
        // must show. Rows follow the order the form checks fields, so each submit stops at the
        // next field: after a title, the email is asked for, and a malformed email is refused
        // before the name is checked.
        String[][] steps = {{"commit_title", "夜间公交", "请输入邮箱"}, {"commit_email", "bad", "邮箱格式不正确"},
                {"commit_email", "a@mail.cn", "请输入姓名"}, {"commit_name", "市民", "请输入内容"}};
        commit.submitLayout.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        for (String[] step : steps) {
            // Resolves the view id from its name at run time, since the table holds names rather
            // than R constants.
            int id = commit.getResources().getIdentifier(step[0], "id", commit.getPackageName());
            ((EditText) commit.findViewById(id)).setText(step[1]);
            commit.submitLayout.performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) commit.findViewById(R.id.commit_content)).setText("希望增加夜班车");
        commit.submitLayout.performClick();
        // Content is the last required field; once it is filled, the submit reaches the server.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        Intent open = new Intent().putExtra("solicitationId", "10559");
        SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class, open).setup().get();
        waitFor(() -> rows(list) > 0);
        // Adapter position 0 is a header, so item 1 is the newest opinion, the one just sent.
        assertEquals("夜间公交", ((SuggestionItem) list.listView.getAdapter().getItem(1)).getTitleName());
    }

    @Test
    public void parserAndFailureBranches() {
        SuggestionDetailActivity detail = openDetail(0);
        // Built with the detail screen as context and a null second argument; only parse methods
        // are called on it.
        SuggestionParser parser = new SuggestionParser(detail, null);
        // Unparseable text and a reply with key 0 both give an empty list, and parsing content
        // from such a reply gives null.
        assertEquals(0, parser.parseOpinions("not json").size());
        assertEquals(0, parser.parseOpinions("{\"key\":\"0\"}").size());
        assertNull(parser.parseOpinionContent("{\"key\":\"0\"}"));
        // Non-JSON input gives the generic failure text, while a false result passes the server's
        // errormsg through.
        assertEquals("提交失败", parser.parseSubmitResult("<html>"));
        assertEquals("征集已结束", parser.parseSubmitResult("{\"result\":\"false\",\"errormsg\":\"征集已结束\"}"));

        List<Message> got = new ArrayList<>();
        SuggestionService service = new SuggestionService(detail, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message because the looper recycles the original after handleMessage
                // returns, which would clear its fields.
                got.add(Message.obtain(msg));
            }
        });
        Bundle fail = new Bundle();
        fail.putString(AppPaths.RESULT_KEY, AppPaths.NET_ERROR);
        // A network error on the opinion-list request reaches the handler with what 500 and also
        // shows the bad-net toast.
        service.onFail(fail, SuggestionService.TYPE_OPINION_LIST);
        // The reply is posted to the main looper, so the looper must run it before the list is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(500, got.get(0).what);
        assertEquals(detail.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
    }

    private static SuggestionDetailActivity openDetail(int position) {
        // Two items, 10559 in state 1 and 10560 in state 2; position picks which one the pager
        // opens.
        ArrayList<SuggestionItem> items = new Gson().fromJson("[{\"solicitationID\":\"10559\",\"state\":\"1\"},"
                + "{\"solicitationID\":\"10560\",\"state\":\"2\"}]", new TypeToken<ArrayList<SuggestionItem>>() {
        }.getType());
        Intent intent = new Intent().putExtra("ideaLevyList", items).putExtra("position", position);
        return Robolectric.buildActivity(SuggestionDetailActivity.class, intent).setup().get();
    }

    private static int rows(SuggestionListActivity list) {
        // Subtracts the header and the load-more footer, so an empty list counts as 0.
        return list.listView.getAdapter().getCount() - 2;
    }
}
