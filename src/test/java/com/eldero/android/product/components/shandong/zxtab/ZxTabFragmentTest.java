/*
 * Robolectric tests cover the consultation form in ZxTabFragment: its logged-out panel, the fields
 * filled from the stored user, the department picker, the item search screen, the ordered submit
 * checks and the reset action. Another test covers the preset form in ConsultBmItemActivity.
 * logIn() saves a UserInfo to the local database first, so the fragment finds a user. openTab()
 * then hosts a new fragment in a bare FragmentActivity and waits for its progress bar to hide. The
 * view, text and fill helpers read the current activity field, and find walks a view tree matching
 * both type and label text.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.shandong.hometab.activity.ConsultBmItemActivity;
import com.eldero.android.product.components.shandong.minetab.activity.SdLoginActivity;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ZxTabFragmentTest {
    /**
     * Reassigned by openTab() and by the preset test; view(), text() and fill() always read from
     * whichever activity was set last.
     */
    private FragmentActivity activity;
    private ZxTabFragment tab;

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    @Test
    public void withoutUserTheLoginPanelOpensLogin() {
        openTab();
        assertEquals(View.GONE, view(R.id.scroll_form).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_nologin).getVisibility());
        view(R.id.rl_nologin).performClick();
        assertEquals(SdLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userFillsNameMobileAndEmail() throws Exception {
        logIn();
        openTab();
        assertEquals(View.VISIBLE, view(R.id.scroll_form).getVisibility());
        assertEquals("张三", text(R.id.et_name));
        // The name comes from the stored user and is not focusable, so it cannot be typed over.
        assertFalse(view(R.id.et_name).isFocusable());
        assertEquals("13800000001", text(R.id.et_mobile));
        assertEquals("zhangsan@example.com", text(R.id.et_email));
        assertEquals(View.VISIBLE, view(R.id.top_reset_rl).getVisibility());
    }

    @Test
    public void departmentIsPickedAndDeleted() throws Exception {
        logIn();
        openTab();
        view(R.id.tabrow_dept).performClick();
        Dialog dialog = waitForDialog("选择部门");
        // The picker's list is clicked by position without a row view. Position 1 must give the
        // department checked below, and confirming copies its name to the label and its code to
        // deptCode.
        find(dialog, ListView.class, null).performItemClick(null, 1, 1);
        find(dialog, Button.class, "确定").performClick();
        assertEquals("市教育局", text(R.id.tv_dept));
        assertEquals("HZJYJ", tab.deptCode);

        view(R.id.tabrow_dept).performClick();
        // Reopening the picker and pressing delete must empty both the label and deptCode.
        find(waitForDialog("选择部门"), Button.class, "删除").performClick();
        assertEquals("", text(R.id.tv_dept));
        assertEquals("", tab.deptCode);
    }

    @Test
    public void departmentsOfAnUnknownRegionFailWithMessage() throws Exception {
        logIn();
        // With "webid" set to a value the server does not know, the department request fails and a
        // failure toast replaces the picker dialog.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "webid", "999999");
        openTab();
        view(R.id.tabrow_dept).performClick();
        waitFor(() -> "获取部门列表失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void itemSearchNarrowsAndReturnsTheItem() throws Exception {
        logIn();
        openTab();
        view(R.id.tabrow_itemname).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        ZxItemSearchActivity screen = Robolectric.buildActivity(ZxItemSearchActivity.class, search).setup().get();
        // The search screen loads its items asynchronously; eight rows are expected before any
        // narrowing.
        waitFor(() -> screen.adapter.getCount() == 8);

        screen.findViewById(R.id.tv_change).performClick();
        Dialog scope = waitForDialog("选择搜索范围");
        // Scope row 3 narrows the list from 8 to 2 items, and the keyword then narrows it to 1.
        find(scope, ListView.class, null).performItemClick(null, 3, 3);
        find(scope, Button.class, "确定").performClick();
        waitFor(() -> screen.adapter.getCount() == 2);
        screen.keywordEdit.setText("身份证");
        waitFor(() -> screen.adapter.getCount() == 1);

        ListView list = screen.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        // Picking a row finishes with result 57, carrying the item name and code. Passing that
        // result to the tab must set the item, the department, deptCode and a selection of 2.
        assertEquals(57, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("居民身份证办理", result.getStringExtra("val_itemname"));
        assertEquals("HZGAJ002", result.getStringExtra("val_itemcode"));
        tab.onActivityResult(57, 57, result);
        assertEquals("居民身份证办理", text(R.id.tv_itemname));
        assertEquals("市公安局", text(R.id.tv_dept));
        assertEquals("HZGAJ", tab.deptCode);
        assertEquals(2, tab.selection);

        // A second screen built from the same intent shows that confirming typed text without
        // picking a row returns that text with an empty code.
        ZxItemSearchActivity typed = Robolectric.buildActivity(ZxItemSearchActivity.class, search).setup().get();
        typed.keywordEdit.setText("户口迁移");
        typed.findViewById(R.id.tv_confirm).performClick();
        assertEquals("户口迁移", shadowOf(typed).getResultIntent().getStringExtra("val_itemname"));
        assertEquals("", shadowOf(typed).getResultIntent().getStringExtra("val_itemcode"));
    }

    @Test
    public void submitChecksInOrderThenStoresAndClears() throws Exception {
        logIn();
        openTab();
        // The loop runs once with a valid email and once with an empty one. The email format is
        // checked only when an email is given, and each message must come in exactly this order.
        for (String email : new String[]{"zhangsan@example.com", ""}) {
            fill(R.id.et_email, email);
            fill(R.id.et_name, "");
            submitSays("用户姓名不能为空！");
            fill(R.id.et_name, "张三");
            fill(R.id.et_mobile, "");
            submitSays("手机号码不能为空！");
            fill(R.id.et_mobile, "12345");
            submitSays("手机号码格式不正确！");
            fill(R.id.et_mobile, "19800000001");
            if (!email.isEmpty()) {
                fill(R.id.et_email, "zhangsan@");
                submitSays("邮箱格式不正确！");
                fill(R.id.et_email, email);
            }
            // clearForm empties the department and item, so the department check fires next. The
            // result that follows has an empty item name, so only the department is set.
            tab.clearForm();
            submitSays("请选择咨询部门！");
            tab.onActivityResult(57, 57, new Intent().putExtra("val_orgname", "市公安局").putExtra("val_orgcode", "HZGAJ")
                    .putExtra("val_itemname", "").putExtra("val_itemcode", ""));
            submitSays("请填写事项名称！");
            fill(R.id.tv_itemname, "居民身份证办理");
            submitSays("请输入咨询标题！");
            fill(R.id.et_title, "补办身份证");
            submitSays("请输入咨询内容！");
            fill(R.id.et_content, "身份证丢了");
            // The five-character content is below the twenty-character minimum.
            submitSays("咨询内容不能少于20个字！");
        }
        // This content is long enough, so submit goes through. After success the title and
        // department are cleared, but the name taken from the user stays.
        fill(R.id.et_content, "身份证丢失了需要补办，请问需要带哪些材料？");
        view(R.id.btn_submit).performClick();
        waitFor(() -> "咨询提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.et_title));
        assertEquals("", text(R.id.tv_dept));
        assertEquals("张三", text(R.id.et_name));

        // consultsOf reads what the server stored for this login name and type; entry 0 is taken
        // as the consult just sent.
        JsonObject stored = stubserver.ConsultApi.consultsOf("zhangsan", "1").get(0);
        assertEquals("补办身份证", stored.get("subject").getAsString());
        assertEquals("身份证丢失了需要补办，请问需要带哪些材料？", stored.get("content").getAsString());
        assertEquals("HZGAJ", stored.get("deptid").getAsString());
        assertEquals("居民身份证办理", stored.get("itemname").getAsString());
        assertEquals("19800000001", stored.get("mobile").getAsString());
    }

    @Test
    public void clearAsksThenClearsTheQuestion() throws Exception {
        logIn();
        openTab();
        tab.onActivityResult(57, 57, new Intent().putExtra("val_orgname", "市公安局").putExtra("val_orgcode", "HZGAJ")
                .putExtra("val_itemname", "居民身份证办理").putExtra("val_itemcode", "HZGAJ002"));
        fill(R.id.et_title, "补办身份证");
        view(R.id.top_reset_rl).performClick();
        // Cancelling the reset dialog leaves the fields as they are. Confirming clears the
        // question fields but keeps the mobile number from the user.
        find(ShadowDialog.getLatestDialog(), Button.class, "取消").performClick();
        assertEquals("补办身份证", text(R.id.et_title));

        view(R.id.top_reset_rl).performClick();
        find(ShadowDialog.getLatestDialog(), Button.class, "确定").performClick();
        assertEquals("", text(R.id.et_title));
        assertEquals("", text(R.id.tv_itemname));
        assertEquals("", tab.deptCode);
        assertEquals("13800000001", text(R.id.et_mobile));
    }

    @Test
    public void itemGuideConsultationIsPresetAndFinishes() throws Exception {
        logIn();
        // Item and department arrive as intent extras. The form must show them, hide the reset
        // button, and finish the activity after a successful submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultBmItemActivity.class)
                .putExtra("itemcode", "HZGAJ001").putExtra("itemname", "户口迁移审批")
                .putExtra("orgcode", "HZGAJ").putExtra("orgname", "市公安局");
        activity = Robolectric.buildActivity(ConsultBmItemActivity.class, intent).setup().get();
        waitFor(() -> view(R.id.scroll_form).getVisibility() == View.VISIBLE);
        assertEquals("市公安局", text(R.id.tv_dept));
        assertEquals("户口迁移审批", text(R.id.tv_itemname));
        assertEquals(View.GONE, view(R.id.top_reset_rl).getVisibility());

        fill(R.id.et_title, "户口迁入咨询");
        fill(R.id.et_content, "从外地迁入菏泽市区落户，需要准备哪些材料？");
        view(R.id.btn_submit).performClick();
        waitFor(() -> activity.isFinishing());
        List<JsonObject> stored = stubserver.ConsultApi.consultsOf("zhangsan", "1");
        assertEquals("HZGAJ001", stored.get(0).get("itemid").getAsString());
        assertEquals("户口迁入咨询", stored.get(0).get("subject").getAsString());
    }

    /**
     * Saves the user with xUtils DbUtils into "sdzw.db" at version 2, where the fragment looks for
     * a logged-in user.
     */
    private void logIn() throws Exception {
        UserInfo user = new UserInfo();
        user.setLoginName("zhangsan");
        user.setRealName("张三");
        user.setType("1");
        user.setMobile("13800000001");
        user.setEmail("zhangsan@example.com");
        DbUtils.create(RuntimeEnvironment.getApplication(), "sdzw.db", 2, null).save(user);
    }

    /**
     * commitNow adds the fragment synchronously, so its views exist at once; the wait covers the
     * fragment's asynchronous load.
     */
    private void openTab() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new ZxTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> view(R.id.progressbar).getVisibility() == View.GONE);
    }

    /**
     * Clicks submit and expects the given text as the newest toast. There is no wait, so each
     * checked message must be toasted during the click.
     */
    private void submitSays(String message) {
        view(R.id.btn_submit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void fill(int id, String value) {
        ((TextView) view(id)).setText(value);
    }

    /**
     * Polls until the newest dialog is showing and contains a TextView with the title, then
     * returns that dialog.
     */
    private static Dialog waitForDialog(String title) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog(), TextView.class, title) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T find(Dialog dialog, Class<T> type, String label) {
        return find(dialog.getWindow().getDecorView(), type, label);
    }

    /**
     * Depth-first, parent before children. With a null label the first view of the type matches; a
     * label is compared through a cast to TextView, so it is only meaningful for TextView types
     * such as Button.
     */
    private static <T extends View> T find(View view, Class<T> type, String label) {
        if (type.isInstance(view) && (label == null || label.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
