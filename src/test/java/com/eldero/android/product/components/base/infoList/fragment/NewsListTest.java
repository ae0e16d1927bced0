/*
 * Exercises the news list fragment, hosted by WrapFragmentActivity with type 4, against the stub
 * server. The tests cover the first page and banner, load-more, pull refresh, opening an article
 * and keeping it as a favourite, the cache contents and the favourites screen. Separate tests
 * cover recreation, the no-data panel with search, and the picture adapters. waitFor polls fields
 * that the fragment sets when its background requests finish. readAndKeep stands in for a reader
 * opening an article, starring it and going back; it hands result code 33 to the screen that
 * started the article, after which the row is expected to be marked read.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DisplayUtil;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.infoList.adapter.StaggeredAdapter;
import com.eldero.android.product.components.base.infoList.adapter.TwoPicAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.components.base.webview.ArticleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import com.eldero.android.product.components.base.Waits;
import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void startServer() throws Exception {
        // A fresh stub server per test, started before any screen builds and sends its first
        // request.
        StubServer.startInThisJvm();
    }


    /**
     * Type 4 makes the host put the list fragment in main_fram; the bundle supplies its resource
     * id, title and banner id.
     */
    static InfoListFragment open(String resourceId, String bannerId) {
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", resourceId);
        bundle.putString("title", "政务要闻");
        bundle.putString("bannerid", bannerId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 4).putExtra("bundle", bundle);
        WrapFragmentActivity shell = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        return (InfoListFragment) shell.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    /** Opens an entry's article from its intent, marks it a favourite, and hands the result back. */
    static Intent readAndKeep(Activity from, Intent article) {
        // Robolectric records started activities without launching them, so the article screen is
        // built by hand from the captured intent.
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, article).setup();
        // The collect button toggles the favourite: the first test adds it from the list, and the
        // second call, made from the favourites screen, removes it.
        controller.get().findViewById(R.id.rl_content_collect).performClick();
        controller.get().findViewById(R.id.top_back_rl).performClick();
        assertTrue(controller.get().isFinishing());
        // Going back finishes the article with result code 33, which is passed on to the screen
        // that opened it.
        assertEquals(33, shadowOf(controller.get()).getResultCode());
        shadowOf(from).receiveResult(article, 33, shadowOf(controller.get()).getResultIntent());
        return shadowOf(controller.get()).getResultIntent();
    }

    @Test
    public void newsListShowsBannerAndPagesThenAReadArticleIsMarkedAndKept() throws Exception {
        final InfoListFragment list = open("101", "100");
        // The first page is 10 rows with 3 banner entries; loaded guards against reading the lists
        // while a request is still filling them.
        waitFor(() -> list.loaded && list.items.size() == 10 && list.bannerItems.size() == 3);
        assertEquals("政务服务大厅全面开放", list.bannerText.getText().toString());
        assertEquals("省政府常务会议召开", list.items.get(0).getInfotitle());
        assertEquals(View.GONE, list.noDataLayout.getVisibility());

        // the load-more footer asks for the page after the last row
        int count = list.listView.getAdapter().getCount();
        ((ViewGroup) list.listView.getAdapter().getView(count - 1, null, list.listView)).getChildAt(0).performClick();
        // 12 = the first page's 10 rows plus the 2 the next page adds.
        waitFor(() -> list.items.size() == 12);
        assertEquals("年度服务评价结果", list.items.get(11).getInfotitle());
        new InfoListRefreshListener(list).onRefresh();
        // Refresh replaces the rows with a fresh first page rather than appending, so the count
        // drops back to 10.
        waitFor(() -> list.items.size() == 10);

        // the first row (after the pull header and the banner) opens its article
        list.listView.performItemClick(null, 2, 2);
        Intent article = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        readAndKeep(list.getActivity(), article);
        assertTrue(list.items.get(0).isRead());

        // the cache holds the first page, read mark included
        final List<Message> got = new ArrayList<Message>();
        // Loads page 1 of resource 101 from the cache; Waits.recorder collects the handler
        // messages, and the list arrives in the first message's obj.
        new InfoListModel(list.getActivity(), Waits.recorder(got)).loadCachedList("101", 1);
        waitFor(() -> got.size() == 1);
        ArrayList<InfoListEntity> cached = (ArrayList<InfoListEntity>) got.get(0).obj;
        assertEquals(10, cached.size());
        assertTrue(cached.get(0).isRead());

        // the favourite is listed and, removed from its article, leaves the list
        final FavoriteListActivity favorites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        // The count is that of the favourites adapter, checked again after the second collect
        // click.
        waitFor(() -> favorites.listView.getAdapter().getCount() == 3);
        favorites.listView.performItemClick(null, 1, 1);
        Intent again = shadowOf(favorites).getNextStartedActivity();
        assertEquals("n1", ((InfoListEntity) again.getSerializableExtra("listEntity")).getInfoId());
        readAndKeep(favorites, again);
        assertEquals(2, favorites.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.collection_nodata_layout).getVisibility());
    }

    @Test
    public void aRecreatedListScreenKeepsOneList() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class).putExtra("type", 4).putExtra("bundle", bundle);
        // recreate() destroys the host and rebuilds it from saved state. Exactly one fragment
        // proves the restored fragment is not joined by a newly added second one.
        ActivityController<WrapFragmentActivity> shell = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().recreate();
        assertEquals(1, shell.get().getSupportFragmentManager().getFragments().size());
        final InfoListFragment list = (InfoListFragment) shell.get().getSupportFragmentManager().findFragmentById(R.id.main_fram);
        waitFor(() -> list.loaded && list.items.size() == 10);
    }

    @Test
    public void anUnknownResourceShowsTheNoDataPanelAndSearchOpensTheSearchScreen() throws Exception {
        // Resource 999 and an empty banner id give the stub nothing to return, so the no-data
        // panel must show.
        final InfoListFragment list = open("999", "");
        waitFor(() -> list.noDataLayout.getVisibility() == View.VISIBLE);
        list.searchView.performClick();
        Intent search = shadowOf(list.getActivity()).getNextStartedActivity();
        // The search view opens the host as type 8, carrying the list's resource id.
        assertEquals(8, search.getIntExtra("type", 0));
        assertEquals("999", search.getBundleExtra("bundle").getString("resourceid"));
    }

    @Test
    public void pictureRowsPairTheEntriesAndTheSaveDataSettingHidesPictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<InfoListEntity> entries = new ArrayList<InfoListEntity>();
        for (int i = 0; i < 3; i++) {
            InfoListEntity e = new InfoListEntity();
            e.setInfoId("p" + i);
            // Each entry gives two comma-separated picture addresses.
            e.setImageurl("http://portal.example/pic/p" + i + ".jpg,http://portal.example/pic/x.jpg");
            entries.add(e);
        }
        TwoPicAdapter twoPic = new TwoPicAdapter(entries, activity);
        // Entries are paired per row, so 3 entries give ceil(3 / 2) = 2 rows.
        assertEquals(2, twoPic.getCount());
        View row = twoPic.getView(1, null, null);
        // Row 1 holds only the third entry, p2, so its right half is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.right_linear).getVisibility());
        // Each picture is half of the screen width less 30 dp, at a 4:3 ratio. For example, a
        // 360-px screen at density 1 gives (360 − 30) / 2 = 165 wide and 3·165/4 = 123 high with
        // integer division.
        int width = (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dipToPx(activity, 30)) / 2;
        LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) row.findViewById(R.id.left_imageView).getLayoutParams();
        assertEquals(width, size.width);
        assertEquals(3 * width / 4, size.height);
        row.findViewById(R.id.left_linear).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals("p2", ((InfoListEntity) article.getSerializableExtra("listEntity")).getInfoId());

        assertEquals(View.VISIBLE, new StaggeredAdapter(entries, activity).getView(0, null, new ListView(activity))
                .findViewById(R.id.news_pic).getVisibility());
        // commit() writes synchronously, so the adapter built on the next line already sees the
        // save-data setting.
        activity.getSharedPreferences("config_info", 0).edit().putBoolean("issetting_saveflowopen", true).commit();
        ImageView hidden = (ImageView) new StaggeredAdapter(entries, activity).getView(0, null, new ListView(activity)).findViewById(R.id.news_pic);
        assertEquals(View.GONE, hidden.getVisibility());
    }
}
