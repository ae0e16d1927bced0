/*
 * Feedback screen with an opinion box, a contact box and a pull-to-refresh, auto-loading list of
 * past feedback. onCreate injects the views, sets up the dialog and list, reads the local user
 * name, wires listeners, and then requests the first page. Requests go through OpinionService,
 * whose replies are given to OpinionHandler via the handler. The text watcher, handler and click,
 * refresh and load listeners each receive this activity and share its package-level fields, such
 * as page, opinionList and emojiTyped.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.adapter.OpinionListAdapter;
import com.eldero.android.product.application.data.entity.OpinionItem;
import com.eldero.android.product.application.data.service.OpinionService;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * Extends plain Activity rather than BaseActivity, so it calls ViewUtils.inject itself in
 * onCreate.
 */
@ContentView(R.layout.product_opinion)
public class Opinion extends Activity {

    @ViewInject(R.id.back_rl)
    private RelativeLayout backLayout;

    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topBtnLayout;

    @ViewInject(R.id.infolist)
    SingleLayoutListView listView;

    @ViewInject(R.id.et_opinion)
    EditText opinionEdit;

    @ViewInject(R.id.et_contact)
    EditText contactEdit;

    @ViewInject(R.id.tv_opinionsize)
    TextView sizeText;

    MaterialDialog loadingDialog;

    private Handler handler;

    OpinionService opinionManager;
    OpinionListAdapter opinionAdapter;

    String opinionContent;
    /**
     * Passed to OpinionListAdapter. Its last item supplies the id sent when page 2 is requested.
     */
    ArrayList<OpinionItem> opinionList = new ArrayList<OpinionItem>();
    /**
     * Empty for page 1. It keeps its last value whenever the list gives no new id.
     */
    private String lastOpinionId = "";
    int page = 1;//需要加载的页码
    String userName = "";

    boolean emojiTyped = false;
    TextWatcher textWatcher = new OpinionTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Views must be injected before initViews uses them, and userName must be
        // set before loadOpinions sends it. opinionManager only exists after bindListeners, which
        // therefore must run before loadOpinions.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
        loadUserName();
        bindListeners();
        loadOpinions();
    }

    //初始化视图
    private void initViews() {
        // Built here but not shown. Because it is not cancelable, it stays up until code dismisses
        // it.
        loadingDialog = new MaterialDialog.Builder(Opinion.this).theme(Theme.LIGHT).content(R.string.please_wait_opinion).progress(true, 0).cancelable(false).build();
        opinionEdit.setFocusable(true);
        opinionEdit.setFocusableInTouchMode(true);
        opinionEdit.requestFocus();
        //设置listview
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
    }

    //获取用户名
    public void loadUserName() {
        // With no locally stored user, the name falls back to an empty string instead of null.
        UserInfoEntity entity = new UserLoginModel(this, null).getLocalUserInfo();
        if (entity != null)
            userName = entity.getUserName();
        else
            userName = "";
    }

    @SuppressLint("HandlerLeak")
    private void bindListeners() {
        //编辑框监听
        opinionEdit.addTextChangedListener(textWatcher);
        //handler处理
        handler = new OpinionHandler(this);

        //意见反馈处理类
        opinionManager = new OpinionService(this, handler);
        //意见反馈列表展示
        opinionAdapter = new OpinionListAdapter(this, opinionList);
        listView.setAdapter(opinionAdapter);
        //返回
        backLayout.setOnClickListener(new BackClickListener(this));
        //意见反馈提交审核
        topBtnLayout.setOnClickListener(new SubmitClickListener(this));
        //刷新监听事件
        listView.setOnRefreshListener(new RefreshListener(this));
        //监听加载事件
        listView.setOnLoadListener(new LoadMoreListener(this));
    }

    /**
     * 获取意见反馈列表
     */
    final void loadOpinions() {
        // Page 1 sends an empty id. Page 2 sends the id of the last listed item, or keeps the old
        // id if the list is empty. Pages above 2 reuse whatever id was stored last. Example: with
        // 10 items listed, a page-2 request sends item 10's id.
        if (page == 1) {
            lastOpinionId = "";
        } else if (page == 2) {
            if (opinionList != null && opinionList.size() > 0)
                lastOpinionId = opinionList.get(opinionList.size() - 1).getId();
        }
        opinionManager.loadOpinions(lastOpinionId, page, userName);
    }
}
