/*
 * Tests the case inquiry tab hosted alone in a FragmentActivity against the stub server. It covers
 * the field checks, a wrong password, and a good query that opens the result page and saves the
 * account. It also covers a network failure, reusing and deleting saved accounts, the scan and
 * back buttons, and the hidden back button inside the main tabs. query fills both inputs, taps the
 * query button and returns the latest toast, or null when none was shown. Saved accounts are read
 * straight from the sdzw.db database as BjAccount rows.
 */
package com.eldero.android.product.components.shandong.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.googleQRCode.QRCodeActivity;
import com.eldero.android.product.components.shandong.MainTabActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.lidroid.xutils.DbUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class InquiryFragmentTest {

    private FragmentActivity activity;
    private InquiryFragment fragment;
    private EditText number, password;

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    private void openTab() throws Exception {
        // hosted as the main screen hosts its tabs
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new InquiryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        number = fragment.bjbhInput;
        password = fragment.passwordInput;
        // Waits briefly and idles again, so results posted while the tab opens are handled before
        // a test starts.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private String query(String bjbh, String pwd) throws Exception {
        number.setText(bjbh);
        password.setText(pwd);
        // Reset so a toast left by an earlier query is never returned for this one.
        ShadowToast.reset();
        fragment.getView().findViewById(R.id.btn_cx).performClick();
        // Stops at the first toast or once the loading dialog is closed. A successful query shows
        // no toast, so it returns null.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || !fragment.loadingDialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    private List<BjAccount> saved() throws Exception {
        // Opens the same database name and version the app uses. The tests accept either null or
        // an empty list when nothing has been saved.
        return DbUtils.create(activity, "sdzw.db", 2, null).findAll(BjAccount.class);
    }

    @Test
    public void queryChecksFieldsThenOpensResultAndSavesAccount() throws Exception {
        openTab();
        // The number is checked before the password, so leaving both empty gives the number
        // message.
        assertEquals("办件编号不能为空", query("", ""));
        assertEquals("查询密码不能为空", query("HZ20261101001", ""));
        assertEquals("办件编号或查询密码错误", query("HZ20261101001", "000000"));
        assertTrue(saved() == null || saved().isEmpty());

        // The correct pair: it opens the result page with the number and password in the URL, and
        // saves the account.
        query("HZ20261101001", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceLinkContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("webapplyurl").contains("letterdetail.do?code=HZ20261101001&password=123456&"));
        assertEquals("查询结果", next.getStringExtra("title"));
        assertEquals("HZ20261101001", saved().get(0).getBjbh());
        assertEquals("123456", saved().get(0).getCxPassword());
    }

    @Test
    public void failedRequestShowsNetworkError() throws Exception {
        openTab();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            assertEquals(activity.getString(R.string.bad_net), query("HZ20261101001", "123456"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(fragment.loadingDialog.isShowing());
        assertTrue(saved() == null || saved().isEmpty());
    }

    @Test
    public void pastCaseNumbersFillAndDelete() throws Exception {
        openTab();
        // With no saved accounts the dropdown toggle stays hidden.
        assertEquals(View.GONE, fragment.dropdownToggle.getVisibility());
        query("HZ20261101002", "654321");
        query("HZ20261101001", "123456");
        // onResume reads the two saved accounts again, which makes the toggle visible.
        fragment.onResume();
        waitFor(() -> fragment.dropdownToggle.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.dropdownToggle.getVisibility());

        // typing a known number fills its password
        password.setText("");
        // The password is cleared first, so its value can only come from the fill that follows
        // typing a known number.
        number.setText("HZ20261101002");
        assertEquals("654321", password.getText().toString());

        // the dropdown lists both; a tap fills the fields
        number.setText("");
        password.setText("");
        fragment.dropdownToggle.setChecked(true);
        assertEquals(2, fragment.accountListView.getAdapter().getCount());
        // The order of the list is not fixed, so the row holding HZ20261101001 is looked up rather
        // than assumed.
        int row = "HZ20261101001".equals(fragment.accountList.get(0).getBjbh()) ? 0 : 1;
        fragment.accountListView.performItemClick(null, row, row);
        assertEquals("HZ20261101001", number.getText().toString());
        assertEquals("123456", password.getText().toString());
        assertFalse(fragment.dropdownToggle.isChecked());

        // delete asks, then removes the row from the list and the database and clears the inputs
        fragment.dropdownToggle.setChecked(true);
        // getView builds a row view for that position so its delete icon can be clicked.
        View item = fragment.accountListView.getAdapter().getView(row, null, fragment.accountListView);
        item.findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text in the dialog's view tree.
        click(dialog.getWindow().getDecorView(), activity.getString(R.string.sure));
        assertEquals(1, fragment.accountListView.getAdapter().getCount());
        assertEquals("", number.getText().toString());
        // The database delete lands after the list update, so saved() is polled. An exception
        // counts as not done yet.
        waitFor(() -> {
            try {
                return saved().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("HZ20261101002", saved().get(0).getBjbh());
        assertFalse(fragment.accountMap.containsKey("HZ20261101001"));
    }

    @Test
    public void scanOpensScannerAndBackCloses() throws Exception {
        openTab();
        fragment.getView().findViewById(R.id.rl_content_collect).performClick();
        assertEquals(QRCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.top_back_rl).performClick();
        // Standalone, the back button finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inMainTabsThereIsNoBack() {
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        main.findViewById(R.id.li_cx).performClick();
        ShadowLooper.idleMainLooper();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFragment) {
                assertEquals(View.GONE, ((InquiryFragment) f).getView().findViewById(R.id.top_back_rl).getVisibility());
                return;
            }
        }
        // Reached only if no InquiryFragment was added after the tap.
        throw new AssertionError("no query tab");
    }

    /**
     * Searches depth-first and clicks the first Button whose text matches, comparing content with
     * contentEquals. It returns true only when performClick did, and otherwise keeps searching.
     */
    static boolean click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
