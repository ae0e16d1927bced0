/*
 * Runs one chained scenario over the subscription screens against the stub server, with a type-1
 * user saved locally as logged in. It subscribes two channels from the category browser, switches
 * category and opens a channel. It then pins, cancels and unpins on the my-channels screen through
 * the long-press dialog. Finally it clears the device's subscriptions and reloads them from the
 * server. The steps depend on each other: the my-channels list must hold exactly the two
 * subscriptions made earlier in the same run.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {


    /**
     * Joins the resource names with single spaces and marks each entry with a nonzero topid with
     * "*". For example, two entries with only the second pinned give "A B*"; trim drops the last
     * space, and an empty list gives "".
     */
    static String names(java.util.List<SubscribeEntity> list) {
        StringBuilder names = new StringBuilder();
        for (SubscribeEntity e : list) {
            names.append(e.getResourceName()).append(e.getTopid() != 0 ? "*" : "").append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void myChannelsListPinCancelAndSubscribeAgainFromTheCategories() throws Exception {
        // The server is started in the test itself, since this class has no setUp.
        StubServer.startInThisJvm();
        UserInfoEntity user = new UserInfoEntity();
        user.setType("1");
        user.setUserId("13900000001");
        // Saving the user and login_type makes the screens treat this account as logged in; its id
        // matches the loginid extra passed below.
        new UserLoginModel(RuntimeEnvironment.getApplication(), null).saveUserInfo(user);
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "login_type", "1");

        // the categories list: subscribe two channels of the first category
        final SubscribeListActivity browse = Robolectric.buildActivity(SubscribeListActivity.class,
                new Intent().putExtra("loginid", "13900000001")).setup().get();
        waitFor(() -> browse.dataLoaded);
        assertEquals(3, browse.classifyList.size());
        assertEquals("政务要闻 专题卡片 政策解读", names(browse.infoList));
        ListView rows = browse.findViewById(R.id.subscribe_info_listview);
        // Subscribes the first and third channel of the category. The loop variable is final so
        // the waitFor lambda can capture it.
        for (final int i : new int[]{0, 2}) {
            View row = rows.getAdapter().getView(i, null, rows);
            row.findViewById(R.id.subscribe_rl).performClick();
            // The row shows its progress bar as soon as it is tapped and hides it once the server
            // reply has set the subscribed flag.
            assertEquals(View.VISIBLE, row.findViewById(R.id.subscribe_progressbar).getVisibility());
            waitFor(() -> browse.infoList.get(i).isSubscribed());
            assertEquals(View.GONE, row.findViewById(R.id.subscribe_progressbar).getVisibility());
        }
        // The shadow drawable records which resource it came from, so this checks that row 0 now
        // shows the cancel image.
        assertEquals(R.drawable.subscribe_cancel, shadowOf(rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.subscribe_add).getBackground()).getCreatedFromResId());
        ((ListView) browse.findViewById(R.id.subscribe_classify_listview)).performItemClick(null, 1, 1);
        assertEquals("社保服务 医疗卫生", names(browse.infoList));
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(browse).getNextStartedActivity();
        assertEquals("classify", open.getStringExtra("from"));
        assertEquals("302", ((ColumnEntity) open.getSerializableExtra("classifyEntity")).getResourceId());
        // the channel opens with its rows
        final ListView channel = ((InfoListFragment) Robolectric.buildActivity(WrapFragmentActivity.class, open).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.main_fram)).listView;
        // More than 3 items means real rows follow the pull header and the banner.
        waitFor(() -> channel.getAdapter().getCount() > 3);
        // after the pull header and the banner
        assertEquals("养老金待遇调整说明", ((InfoListEntity) channel.getAdapter().getItem(2)).getInfotitle());

        // my channels come from the server, a pin moves one up, a cancel drops it
        ActivityController<SubscribeMyListActivity> controller = Robolectric.buildActivity(SubscribeMyListActivity.class).setup();
        final SubscribeMyListActivity mine = controller.get();
        // Waits for both the list to show and the server's two subscriptions, so the list is not
        // read while half-loaded.
        waitFor(() -> mine.listView.getVisibility() == View.VISIBLE && mine.subscribeList.size() == 2);
        assertEquals("政务要闻 政策解读", names(mine.subscribeList));
        // List positions are offset by one leading row: position 1 is the first channel, 101, and
        // position 2 the second.
        mine.listView.performItemClick(null, 1, 1);
        assertEquals("101", ((ColumnEntity) shadowOf(mine).getNextStartedActivity().getSerializableExtra("classifyEntity")).getResourceId());
        mine.listView.getOnItemLongClickListener().onItemLongClick(mine.listView, null, 2, 2);
        mine.dialog.findViewById(R.id.dialog_stick).performClick();
        // Pinning the second channel marks it and moves it to the top.
        assertEquals("政策解读* 政务要闻", names(mine.subscribeList));
        mine.listView.getOnItemLongClickListener().onItemLongClick(mine.listView, null, 2, 2);
        // Position 2 now holds the unpinned channel, which is cancelled; the dialog closes only
        // once that request has finished.
        mine.dialog.findViewById(R.id.dialog_cancle).performClick();
        waitFor(() -> !mine.dialog.isShowing());
        assertEquals("政策解读*", names(mine.subscribeList));
        mine.listView.getOnItemLongClickListener().onItemLongClick(mine.listView, null, 1, 1);
        // The same stick button on an already pinned channel unpins it, so the star disappears.
        mine.dialog.findViewById(R.id.dialog_stick).performClick();
        assertEquals("政策解读", names(mine.subscribeList));

        // the server kept the cancel; log out clears what this device holds
        new SubscribeModel(mine, null).clearSubscribeData();
        assertEquals(0, new SubscribeModel(mine, null).getSubscribes().size());
        mine.subscribeModel.requestSubscribes(mine.userId);
        // Reloading from the server gives one channel, showing that the server kept the cancel.
        waitFor(() -> mine.subscribeList.size() == 1);
        mine.findViewById(R.id.top_subscribe_btn).performClick();
        // The top button opens the category browser for this user's id.
        assertEquals("13900000001", shadowOf(mine).getNextStartedActivity().getStringExtra("loginid"));
    }
}
