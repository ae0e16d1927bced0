/*
 * Feeds JSON strings straight into HomeParserJson and checks two outputs: the messages it posts to
 * a Handler and the HomeGridEntity rows it writes to sdzw.db, grouped by servicetype. Channel
 * flags are kept through FlagStore. A channel whose flag equals the stored one is skipped, while a
 * new flag replaces that channel's rows. Replies are collected on the main looper, which each
 * parse drains before they are read.
 */
package com.eldero.android.product.components.shandong.hometab.blf;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeParserJsonTest {

    private DbUtils db;
    private HomeParserJson parser;
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the Looper recycles the original after handleMessage
            // returns, which would clear its what and data before the test reads them.
            replies.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        // Uses the same database name and version that HomeFragmentTest opens, so rows the parser
        // writes can be queried here.
        db = DbUtils.create(RuntimeEnvironment.getApplication(), "sdzw.db", 2, null);
        parser = new HomeParserJson(RuntimeEnvironment.getApplication(), db);
    }

    /**
     * Builds a four-channel reply in single-quoted JSON. Only the grid channel's flag and name
     * vary, so successive calls change exactly one channel; the f1 channel has an empty resource
     * list.
     */
    private static String channels(String grFlag, String grName) {
        return "{'channels':[{'flag':'b1','resourcetitle':[{'imageurl':'http://x/b.png','resourceid':'c1'}]},"
                + "{'flag':'" + grFlag + "','id':'101','resource':[{'resourcename':'" + grName + "','resourceid':'c1'}]},"
                + "{'flag':'f1','id':'102','resource':[]},"
                + "{'flag':'a3','resourcetitle':[{'imageurl':'http://x/a3.png','resourceid':'c9'}]}]}";
    }

    private List<HomeGridEntity> rows(String servicetype) throws Exception {
        return db.findAll(Selector.from(HomeGridEntity.class).where("servicetype", "=", servicetype));
    }

    /**
     * Drains the main looper so posted replies are delivered, then returns the first one, or null
     * when the parser sent nothing.
     */
    private Message parse(String json) {
        replies.clear();
        parser.parserChannles(json, handler);
        ShadowLooper.idleMainLooper();
        return replies.isEmpty() ? null : replies.get(0);
    }

    @Test
    public void channelsAreStoredByServicetypeAndUnchangedFlagsAreSkipped() throws Exception {
        Message reply = parse(channels("g1", "户籍办理"));
        assertEquals(666, reply.what);
        assertEquals("101", reply.getData().getString("grid"));
        assertEquals("102", reply.getData().getString("frid"));
        // The banner channel is stored as one row under servicetype 0, the grid row under 1, and
        // the a3 channel under 3 with its image URL.
        assertEquals(1, rows("0").size());
        assertEquals("户籍办理", rows("1").get(0).getResourcename());
        assertEquals("http://x/a3.png", rows("3").get(0).getCateimgurl());

        // Same flag, other rows: the channel is skipped and its stored rows stay.
        parse(channels("g1", "别的名字"));
        assertEquals("户籍办理", rows("1").get(0).getResourcename());
        assertEquals(1, rows("1").size());
        // A changed flag replaces the channel's rows.
        reply = parse(channels("g2", "社会保障"));
        assertEquals(666, reply.what);
        assertEquals(1, rows("1").size());
        assertEquals("社会保障", rows("1").get(0).getResourcename());
    }

    @Test
    public void emptyChannelsSendNothingAndBrokenJsonSends500() {
        // An empty channels array posts no message at all, while text that is not JSON posts 500.
        assertEquals(null, parse("{\"channels\":[]}"));
        assertEquals(500, parse("not json").what);
        replies.clear();
        // The three calls below post in order, so replies 0, 1 and 2 match them one to one.
        parser.parserServiceList("{'resource':[{'resourcetitle':[]}]}", handler);
        parser.parserServiceList("{}", handler);
        parser.parserCollectState("{'result':'true','iscollect':'1'}", handler);
        ShadowLooper.idleMainLooper();
        assertEquals(777, replies.get(0).what);
        assertEquals(500, replies.get(1).what);
        assertEquals(31, replies.get(2).what);
        assertEquals("1", replies.get(2).obj);
    }

    @Test
    public void flagStoreTellsAnUnchangedFlag() {
        FlagStore store = new FlagStore(RuntimeEnvironment.getApplication(), db);
        // saveFlag returns true when the stored value for that key pair already equals the new
        // one. A changed value returns false and is stored. A key pair that was never saved reads
        // back as an empty string.
        assertFalse(store.saveFlag("9", "1", "v1"));
        assertTrue(store.saveFlag("9", "1", "v1"));
        assertFalse(store.saveFlag("9", "1", "v2"));
        assertEquals("v2", store.getFlag("9", "1"));
        assertEquals("", store.getFlag("10", "1"));
    }
}
