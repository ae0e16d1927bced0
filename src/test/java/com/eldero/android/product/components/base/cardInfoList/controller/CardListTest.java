/*
 * Checks CardInfoFragment against stub server replies. Entries are grouped by tag into
 * CardInfoItem rows, whose types the types helper writes out. A footer click loads the next page,
 * a row opens its article, the first page is cached for CardInfoModel.queryLocal, and an unknown
 * resource shows the no-data view. CardInfoParser is also called directly to see the message each
 * kind of reply sends. The fragment is hosted in a bare FragmentActivity and added with commitNow,
 * so its view exists when open returns.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.product.components.base.cardInfoList.model.CardInfoItem;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoModel;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoParser;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.webview.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import com.eldero.android.product.components.base.Waits;
import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardListTest {


    /**
     * Adds the fragment synchronously with resourceid and title arguments; its data request starts
     * as it is created.
     */
    static CardInfoFragment open(String resourceId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardInfoFragment cards = new CardInfoFragment();
        Bundle args = new Bundle();
        args.putString("resourceid", resourceId);
        args.putString("title", "专题卡片");
        cards.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        return cards;
    }

    /**
     * Joins the item types, adding the entry count after type 1. For example, types 3, 1 with two
     * entries and 4 give "31(2)4".
     */
    static String types(List<CardInfoItem> items) {
        StringBuilder types = new StringBuilder();
        for (CardInfoItem item : items) {
            types.append(item.getType()).append(item.getType() == 1 ? "(" + item.getInfoEntities().size() + ")" : "");
        }
        return types.toString();
    }

    @Test
    public void cardsComeGroupedByTagPageOnAndOpenTheirArticle() throws Exception {
        StubServer.startInThisJvm();
        final CardInfoFragment cards = open("201");
        waitFor(() -> cards.loaded);
        // tags of 1, 2, 5, 7, 1, 2, 3, 1, 4 and 1 entries
        assertEquals("3" + "1(1)4" + "1(2)224" + "1(3)2224" + "3" + "1(1)4" + "1(1)24" + "3" + "1(1)224" + "3", types(cards.items));
        // The first page holds 24 items. The last adapter row is the footer, and clicking its
        // first child loads page two, which brings the list to 26 items and ends with the tag
        // checked below.
        int count = cards.listView.getAdapter().getCount();
        ((ViewGroup) cards.listView.getAdapter().getView(count - 1, null, cards.listView)).getChildAt(0).performClick();
        waitFor(() -> cards.items.size() == 26);
        assertEquals("往期回顾", cards.items.get(25).getTagEntity().getTagname());

        // Row 1 is the first entry card, article n1.
        cards.listView.performItemClick(null, 1, 1);
        Intent article = shadowOf(cards.getActivity()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1", ((InfoListEntity) article.getSerializableExtra("listEntity")).getInfoId());

        // the first page is cached for the next screen
        final List<Message> got = new ArrayList<Message>();
        // Page 1 of resource 201 is read back from the local store with code 123 and holds the
        // same 24 items as the first page.
        new CardInfoModel(cards.getActivity(), Waits.recorder(got)).queryLocal("201", 1);
        waitFor(() -> got.size() == 1);
        assertEquals(123, got.get(0).what);
        assertEquals(24, ((List<?>) got.get(0).obj).size());
        // Resource 999 has no cards, so the no-data layout becomes visible.
        final CardInfoFragment none = open("999");
        waitFor(() -> none.noDataLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void replyBranchesOfTheParser() {
        final List<Message> got = new ArrayList<Message>();
        Handler handler = Waits.recorder(got);
        CardInfoParser parser = new CardInfoParser(RuntimeEnvironment.getApplication(), com.lidroid.xutils.DbUtils.create(RuntimeEnvironment.getApplication(), "sdzw.db", 2, null));
        // One tag with orderid 3 gives one type-3 item. Its subtext "a b" loses the space, and
        // _source in the image name becomes _middle.
        parser.parseResponse("{\"resourceid\":\"7\",\"flag\":\"a\",\"tag\":[{\"tagid\":\"x\",\"orderid\":3,"
                + "\"resourcetitle\":\"[{\\\"titleid\\\":\\\"q\\\",\\\"titlesubtext\\\":\\\"a b\\\",\\\"imageurl\\\":\\\"p_source.jpg\\\"}]\"}]}", handler, 1);
        // A modecode failure sends 500; a reply with no tag array sends SUCCESS_WHAT with an empty
        // list; a reply that is not JSON sends 500.
        parser.parseResponse("{\"modecode\":\"1\",\"message\":\"栏目不存在\"}", handler, 1);
        parser.parseResponse("{\"resourceid\":\"7\",\"flag\":\"a\"}", handler, 2);
        parser.parseResponse("not json", handler, 1);
        // The recorder's handler is on the main looper, so draining it delivers the four messages
        // in the order they were sent.
        ShadowLooper.idleMainLooper();
        assertEquals(4, got.size());
        ArrayList<CardInfoItem> one = (ArrayList<CardInfoItem>) got.get(0).obj;
        assertEquals(3, one.get(0).getType());
        assertEquals("ab", one.get(0).getInfoEntity().getTitleSubtext());
        assertEquals("p_middle.jpg", one.get(0).getInfoEntity().getImageurl());
        assertEquals(500, got.get(1).what);
        assertEquals(CardInfoModel.SUCCESS_WHAT, got.get(2).what);
        assertEquals(0, ((ArrayList<?>) got.get(2).obj).size());
        assertEquals(500, got.get(3).what);
    }
}
