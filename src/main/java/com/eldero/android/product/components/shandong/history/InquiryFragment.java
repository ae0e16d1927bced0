/*
 * Shows the query form for a bjbh and password, and wires its widgets to listener classes in this
 * package that read and write the fragment's package-private fields directly. An InquiryPresenter
 * does the database and network work and posts its results to a HistoryHandler built on this
 * fragment. onResume asks the presenter to reload the saved accounts each time. The saved accounts
 * live in accountList, and accountMap mirrors them keyed by bjbh for duplicate checks.
 */
package com.eldero.android.product.components.shandong.history;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eldero.android.R;
import com.eldero.android.platform.view.EditTextWithDelete;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.shandong.BaseFragment;
import com.eldero.android.product.components.shandong.MainTabActivity;
import com.eldero.android.product.components.shandong.ShareHelper;

import java.util.HashMap;
import java.util.List;

//办件查询界面
public class InquiryFragment extends BaseFragment {
    private View rootView;
    //办件编号输入框
    EditTextWithDelete bjbhInput;
    //查询密码输入框
    EditTextWithDelete passwordInput;

    // 点击打开二维码扫描
    private RelativeLayout scanLayout;
    // 点击返回功能
    private RelativeLayout backLayout;
    // 开始查询按钮
    private Button queryButton;
    // 显示历史记录列表箭头
    ToggleButton dropdownToggle;

    // 第一条建议
    private TextView opinion1View;
    // 第二条建议
    private TextView opinion2View;
    // 第三条建议
    private TextView opinion3View;

    //查询帐号集合
    List<BjAccount> accountList;
    //集合adapter
    HistoryAdapter accountAdapter;
    //弹出框
    PopupWindow dropdownPopup;
    // 点击下拉按钮后弹出的列表
    ListView accountListView;
    //进度框
    MaterialDialog loadingDialog;
    private Handler handler;

    //presenter
    InquiryPresenter presenter;
    // 用于判重的帐号map
    HashMap<String, String> accountMap = new HashMap<String, String>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and the same instance is returned on later onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sd_tab_fragment_cx, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are bound before listeners, because bindListeners calls methods on the widgets
        // that bindViews looks up.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        // Relies on the presenter created in bindViews, which onActivityCreated runs before the
        // first onResume.
        super.onResume();
        //加载所有的办件编号帐号
        presenter.loadAccounts();
    }


    private void bindListeners() {
        bjbhInput.addTextChangedListener(
                new BjbhWatcher(
                        this));

        dropdownToggle.setOnCheckedChangeListener(
                (new DropdownListener(this)));

        queryButton.setOnClickListener(
                new QueryClickListener(
                        this));
        scanLayout.setOnClickListener(
                new QrClickListener(
                        this));
        backLayout.setOnClickListener(
                new FinishClickListener(
                        this));
    }

    /**
     * Besides finding the widgets, it colors the label within each of the three hint texts and
     * creates the handler and presenter. It must run before anything that uses them.
     */
    private void bindViews() {
        bjbhInput = (EditTextWithDelete) rootView.findViewById(R.id.et_bjbh);
        passwordInput = (EditTextWithDelete) rootView.findViewById(R.id.et_cxmm);
        scanLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content_collect);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        // As a tab of the main screen there is nothing to go back to; back shows in its own activity.
        if (getActivity() instanceof MainTabActivity) {
            // Hides the back control when the fragment sits inside MainTabActivity.
            backLayout.setVisibility(View.GONE);
        }
        queryButton = (Button) rootView.findViewById(R.id.btn_cx);
        dropdownToggle = (ToggleButton) rootView.findViewById(R.id.toggle_drop);

        opinion1View = (TextView) rootView.findViewById(R.id.tv_cxopinion1);
        opinion2View = (TextView) rootView.findViewById(R.id.tv_cxopinion2);
        opinion3View = (TextView) rootView.findViewById(R.id.tv_cxopinion3);
        opinion1View.setText(
                ShareHelper.highlightKeyword(
                        getResources().getString(R.string.bjcx_opinion1), "方式一："));
        opinion2View.setText(
                ShareHelper.highlightKeyword(
                        getResources().getString(R.string.bjcx_opinion2), "方式二："));
        opinion3View.setText(
                ShareHelper.highlightKeyword(
                        getResources().getString(R.string.bjcx_opinion3), "方式三："));

        // The handler must exist before the presenter, which keeps it and posts all of its results
        // to it.
        this.handler = new HistoryHandler(this);
        presenter = new InquiryPresenter(getActivity(), handler);
    }

    /**
     * Callback that carries the bjbh of the account to delete.
     */
    public interface DeleteListener {
        void onDelete(String accountBjbh);
    }

    /**
     * Rebuilds accountMap from accountList, mapping each bjbh to its password. A repeated bjbh
     * keeps the later entry's password, and an empty list leaves the map empty. accountList must
     * not be null when this is called.
     */
    final void fillAccountMap() {
        accountMap.clear();
        for (int i = 0; i < accountList.size(); i++) {
            accountMap.put(accountList.get(i).getBjbh(),
                    accountList.get(i).getCxPassword());
        }
    }


}
