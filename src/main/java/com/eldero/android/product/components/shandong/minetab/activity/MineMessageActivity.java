/*
 * Shows a paged list of the user's messages in a list that refreshes and loads more pages by
 * itself. onCreate reads the title, uuid and type extras, sets up the cursor and the
 * MessageAdapter over items, then sends getMessageList through a MineTabRequester built with a
 * MineMessageHandler, and binds the refresh, load-more and item-click listeners, each constructed
 * with this activity. The package-private fields for the clicked message, the dialogs and the
 * lists can all be reached by those classes. reload starts over from the first page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.shandong.hometab.entity.Page;
import com.eldero.android.product.components.shandong.minetab.data.MessageItem;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MineMessageActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    public SingleLayoutListView listView;
    ImageView emptyView;
    ProgressWheel progressWheel;

    MineTabRequester dataLoader;

    Page page;
    com.eldero.android.product.components.shandong.minetab.adapter.MessageAdapter adapter;

    private Handler handler;
    private String title = "";

    /**
     * Unlike the other list screens, this one identifies the user by uuid, read from the
     * "useruuid" extra.
     */
    String userUuid = "";
    String userType = "";

    /**
     * The adapter shows items directly, and newItems is open to package classes.
     */
    ArrayList<MessageItem> items = new ArrayList<>();
    ArrayList<MessageItem> newItems = new ArrayList<>();

    int pageIndex = 0;

    /**
     * This class sets only the empty starting values of these fields and of clickedIndex; any
     * later values come from other code in the package that is handed this activity.
     */
    String messageTitle = "";
    String messageContent = "";

    /**
     * This class never creates either dialog, so both fields stay null until other code in the
     * package assigns them.
     */
    MaterialDialog loadingDialog;
    MaterialDialog tipDialog;

    int clickedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_servicelist);

        // initViews precedes loadData because it sets page, userUuid and userType for the first
        // request.
        initViews();
        loadData();
        bindListeners();
    }


    /**
     * 重新加载数据
     */
    public void reload(View view) {
        // During a reload only the spinner is visible, because the list and the empty image are
        // hidden. The single View parameter lets a layout onClick attribute call this method.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        // Resetting both page and pageIndex makes the request fetch the first page.
        page.setPageStart();
        pageIndex = 0;
        dataLoader.getMessageList(userUuid, userType, page.getCurrentPage());
    }


    private void bindListeners() {
        listView.setOnRefreshListener(new MineMessageRefreshListener(this));
        listView.setOnLoadListener(new MineMessageLoadMoreListener(this));
        listView.setOnItemClickListener(new MineMessageItemClickListener(this));
    }

    private void loadData() {
        // The handler is built first because the requester's constructor takes it.
        handler = new MineMessageHandler(this);

        dataLoader = new MineTabRequester(this, handler);
        dataLoader.getMessageList(userUuid, userType, page.getCurrentPage());
    }

    private void initViews() {
        listView = (SingleLayoutListView) findViewById(R.id.listview);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        emptyView = (ImageView) findViewById(R.id.emptyview);

        // Loading more is automatic and pull-to-refresh is on. The scroll position is kept after a
        // refresh, and UI changes do not trigger one.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        titleView = (TextView) findViewById(R.id.top_title_txt);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new MineMessageBackListener(this));

        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        // A missing extra comes back null and replaces the empty default of the field.
        userUuid = intent.getStringExtra("useruuid");
        userType = intent.getStringExtra("usertype");

        titleView.setText(title);

        // The cursor starts at the first page, which is the one loadData requests.
        page = new Page();
        page.setPageStart();
        adapter = new com.eldero.android.product.components.shandong.minetab.adapter.MessageAdapter(items, this);
        listView.setAdapter(adapter);
    }


    /**
     * The uuid goes under "useruuid", the key initViews reads, rather than the "username" key the
     * sibling screens use.
     */
    public static void launch(Activity activity, String title, String useruuid, String usertype) {
        Intent intent = new Intent(activity, MineMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("useruuid", useruuid);
        intent.putExtra("usertype", usertype);
        activity.startActivity(intent);
    }
}
