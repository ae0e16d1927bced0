/*
 * Shows a paged list of the user's letters in a list that refreshes and loads more on its own.
 * Unlike the sibling list screens, it receives the user as one serialized UserInfo and passes that
 * user's uuid and type to getTaskList. onCreate reads the extras and builds the cursor and the
 * LetterListAdapter in initViews, then has a MineTabRequester built with a MineLetterHandler send
 * the request, and binds the list listeners, each handed this activity. Those classes can reach
 * the package-private lists, page, pageIndex and views. reload restarts the list from the first
 * page.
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
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.ProjectItem;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

import java.util.ArrayList;

/**
 * 我的信件
 */
public class MineLetterActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    public SingleLayoutListView listView;
    ImageView emptyView;
    ProgressWheel progressWheel;

    /**
     * Read from the "userEntity" extra; loadData and reload both dereference it for uuid and type.
     */
    UserInfo userEntity;
    MineTabRequester dataLoader;

    Page page;
    com.eldero.android.product.components.shandong.minetab.adapter.LetterListAdapter adapter;

    private Handler handler;
    private String title = "";

    /**
     * The adapter displays items directly, while newItems is a second list that package classes
     * can use for incoming rows.
     */
    ArrayList<ProjectItem> items = new ArrayList<>();
    ArrayList<ProjectItem> newItems = new ArrayList<>();

    int pageIndex = 0;

    MaterialDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_servicelist);

        // initViews must run first: it reads userEntity and creates page, both used by the request
        // in loadData.
        initViews();
        loadData();
        bindListeners();
    }


    /**
     * 重新加载数据
     */
    public void reload(View view) {
        // While reloading, only the spinner shows, because the list and the empty image are both
        // hidden. The View parameter matches the signature used for layout onClick methods.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        // The page cursor and pageIndex are reset together, so the request asks for the first
        // page.
        page.setPageStart();
        pageIndex = 0;
        // The uuid and type are read from the UserInfo again on every call, not cached in fields.
        dataLoader.getTaskList(userEntity.getUuid(), userEntity.getType(), page.getCurrentPage());
    }


    private void bindListeners() {
        listView.setOnRefreshListener(new MineLetterRefreshListener(this));
        listView.setOnLoadListener(new MineLetterLoadMoreListener(this));
        listView.setOnItemClickListener(new MineLetterItemClickListener(this));
    }

    private void loadData() {
        // The handler must exist before the requester, which receives it in its constructor.
        handler = new MineLetterHandler(this);

        dataLoader = new MineTabRequester(this, handler);
        dataLoader.getTaskList(userEntity.getUuid(), userEntity.getType(), page.getCurrentPage());
    }

    private void initViews() {
        listView = (SingleLayoutListView) findViewById(R.id.listview);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        emptyView = (ImageView) findViewById(R.id.emptyview);

        // Loading more is automatic and pull-to-refresh is enabled. The list keeps its scroll
        // position after a refresh and does not refresh when its UI changes.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        titleView = (TextView) findViewById(R.id.top_title_txt);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new MineLetterBackListener(this));

        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        // getSerializableExtra returns null when the extra is absent. launch always puts the
        // UserInfo under this key.
        userEntity = (UserInfo) intent.getSerializableExtra("userEntity");

        titleView.setText(title);
        // The cursor is at its start before loadData reads getCurrentPage for the first request.
        page = new Page();
        page.setPageStart();
        // items goes to the adapter by reference, so rows added to it appear after the adapter is
        // notified.
        adapter = new com.eldero.android.product.components.shandong.minetab.adapter.LetterListAdapter(items, this);
        listView.setAdapter(adapter);
    }


    /**
     * The UserInfo is stored as a serializable extra, and initViews casts it back from there.
     */
    public static void launch(Activity activity, String title, UserInfo userInfo) {
        Intent intent = new Intent(activity, MineLetterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("userEntity", userInfo);
        activity.startActivity(intent);
    }
}
