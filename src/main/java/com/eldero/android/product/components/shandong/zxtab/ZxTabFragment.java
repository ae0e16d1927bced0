/*
 * Shows the online consultation form for a logged-in user, and a login prompt otherwise. The view
 * is inflated once. onActivityCreated then finds the views, reads the arguments, creates the
 * ConsultApi and the MineTabRequester that both report to ZxTabFragmentHandler, and binds
 * listeners that hold this fragment and change its package-visible fields directly. onResume asks
 * for the user while userInfo is null, and the handler then fills the form, shows department lists
 * and reacts to submit results. When the arguments mark it as opened from an item detail, the item
 * and department are preset and their rows ignore taps.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.shandong.BaseFragment;
import com.eldero.android.product.components.shandong.ShareHelper;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;
import com.eldero.android.product.components.shandong.minetab.fragment.MineFragment;
import com.eldero.android.product.components.shandong.zxtab.consult.ConsultApi;

/**
 *
 *  在线咨询
 */
public class ZxTabFragment extends BaseFragment {
    private View rootView;
    ProgressWheel progressWheel;
    RelativeLayout noLoginLayout;

    private RelativeLayout backRow;
    RelativeLayout resetRow;
    ScrollView formScroll;
    EditText nameEdit;
    EditText mobileEdit;
    EditText emailEdit;
    EditText titleEdit;
    EditText contentEdit;
    TextView deptView;
    private TableRow deptRow;
    TextView itemNameView;
    private TableRow itemRow;

    private Button submitButton;
    private TextView loginTipView;


    private MineTabRequester userPresenter;
    ConsultApi presenter;
    /**
     * Null until the user query answers; ResetCallback sets it back to null, so the next onResume
     * queries again.
     */
    UserInfo userInfo;
    private Handler handler;

    /**
     * The handler dismisses both dialogs on any message, so a request's progress dialog closes
     * when its reply arrives.
     */
    MaterialDialog submitDialog;
    MaterialDialog loadingDialog;
    //提问科室ID
    String deptCode = "";
    //提问科室名称
    String deptName = "";

    /**
     * Filled together from the department list reply and read at the same position.
     */
    String[] deptCodes;
    String[] deptNames;

    //来自部门详情
    boolean fromBmItem = false;

    //默认提问事项ID
    String itemCode = "";
    //默认提问事项名称
    String itemName = "";

    //默认提问部门代码
    String orgCode = "";
    //默认提问部门名称
    String orgName = "";

    /**
     * Position of the chosen department in deptNames, or -1 for none; it is passed to the item
     * search screen and comes back from it.
     */
    int selection = -1;

    /**
     * Holds the clear-form confirmation built by ClearClickListener.
     */
    MaterialDialog dialog;

    public PreferenceUtils preferenceUtils;
    private String cityLoc;
    private String cityUser;
    private String groupId;
    private String provinceLoc;
    private String districtLoc;
    /**
     * Package-visible site id that DeptClickListener sends with each department list request.
     */
    String webId = "";
    private String areaCode;

    /**
     * Implemented by ResetCallback and registered with MineFragment in bindListeners.
     */
    public interface OnResetListener {
        /**
         * 重置
         */
        void onReset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner runs until the handler's next message; a user who is already loaded is not
        // queried again on resume.
        if(userInfo == null) {
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            userPresenter.startUserQuery();
        }
        loadSettings();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing rootView keeps the same views, and the text typed into them, when the view is
        // created again for this fragment instance.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.sd_tab_fragment_zx,container,false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because it sets fromBmItem, which bindListeners reads, and it
        // finds the views the listeners are bound to.
        initViews();
        initPresenters();
        bindListeners();
    }

    private void initPresenters() {
        // The handler is created here on the main thread, so replies from both requesters are
        // handled there.
        handler = new ZxTabFragmentHandler(this);
        presenter = new ConsultApi(getActivity(), handler);
        userPresenter = new MineTabRequester(getActivity(), handler);
    }

    private void bindListeners() {
        resetRow.setOnClickListener(new ClearClickListener(this));

        // Registered on a static setter of MineFragment, which keeps one callback: only the tab's
        // form registers, so a form opened from an item detail does not replace it.
        if (!fromBmItem) {
            MineFragment.setCallback(new ResetCallback(this));
        }

        noLoginLayout.setOnClickListener(new LoginClickListener(this));

        deptRow.setOnClickListener(new DeptClickListener(this));


        itemRow.setOnClickListener(new ItemSearchClickListener(this));

        submitButton.setOnClickListener(new ZxSubmitClickListener(this));

    }

    private void initViews() {
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressbar);
        noLoginLayout = (RelativeLayout)rootView.findViewById(R.id.rl_nologin);
        backRow = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        resetRow = (RelativeLayout)rootView.findViewById(R.id.top_reset_rl);
        formScroll = (ScrollView) rootView.findViewById(R.id.scroll_form);
        nameEdit = (EditText) rootView.findViewById(R.id.et_name);
        mobileEdit = (EditText) rootView.findViewById(R.id.et_mobile);
        emailEdit = (EditText) rootView.findViewById(R.id.et_email);
        deptView = (TextView) rootView.findViewById(R.id.tv_dept);
        itemNameView = (TextView) rootView.findViewById(R.id.tv_itemname);
        deptRow = (TableRow) rootView.findViewById(R.id.tabrow_dept);
        itemRow = (TableRow) rootView.findViewById(R.id.tabrow_itemname);
        titleEdit = (EditText) rootView.findViewById(R.id.et_title);

        contentEdit = (EditText) rootView.findViewById(R.id.et_content);

        submitButton = (Button) rootView.findViewById(R.id.btn_submit);

        loginTipView = (TextView) rootView.findViewById(R.id.tv_login);
        loginTipView.setText(ShareHelper.highlightKeyword("请登录后进行咨询", "登录"));

        // With no arguments, or without the detail flag, the form is the tab's own, with back
        // hidden and reset shown; from an item detail, the preset item and organisation are read
        // and back replaces reset.
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            fromBmItem = arguments.getBoolean("cosultForBmItem");
            if(fromBmItem) {
                itemCode = arguments.getString("itemcode");
                itemName = arguments.getString("itemname");
                orgCode = arguments.getString("orgcode");
                orgName = arguments.getString("orgname");
                backRow.setVisibility(View.VISIBLE);
                resetRow.setVisibility(View.GONE);
            } else {
                backRow.setVisibility(View.GONE);
                resetRow.setVisibility(View.VISIBLE);
            }
        } else {
            backRow.setVisibility(View.GONE);
            resetRow.setVisibility(View.VISIBLE);
        }

        backRow.setOnClickListener(new ZxCancelClickListener(this));
        loadSettings();
    }


    final void showDeptDialog() {

        // The preselected row falls back to 0 when nothing has been chosen yet; deptNames must be
        // set first, which the list reply does just before calling this.
        new MaterialDialog.Builder(
                this.getActivity())
                .theme(Theme.LIGHT)
                .forceStacking(false)
                .title("选择部门")
                .titleColorRes(R.color.top_bg_color)
                .items(deptNames)
                .itemsCallbackSingleChoice(selection != -1 ? selection : 0, new DeptSelectCallback(this))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .positiveColor(Color.parseColor("#444344"))
                .neutralText("删除")
                .neutralColor(Color.parseColor("#EB413D"))
                .callback(new ZxResetDialogCallback(this))
                .show();
    }

    /**
     * Name, mobile and email are kept. The item and organisation presets are cleared too, so a
     * later user reply does not put the preset department back.
     */
    final void clearForm() {

        deptView.setText("");
        itemNameView.setText("");
        titleEdit.setText("");
        contentEdit.setText("");
        //默认事项和部门参数要清空
        itemCode = "";
        itemName = "";
        orgCode = "";
        orgName = "";
        //部门代码和部门名称要清空

        deptCode = "";
        deptName = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 57: the request code ItemSearchClickListener uses and the result code
        // ZxItemSearchActivity sets on back.
        if(requestCode == 57 && resultCode == 57) {
            if(data != null) {
                // When the search screen is left with the back key, the item name is the typed
                // keyword and the item code comes back empty.
                itemNameView.setText(data.getStringExtra("val_itemname"));
                itemName = data.getStringExtra("val_itemname");
                deptView.setText(data.getStringExtra("val_orgname"));
                //事项ID、名称
                itemCode = data.getStringExtra("val_itemcode");
                //部门ID、名称
                deptCode = data.getStringExtra("val_orgcode");
                selection   =  data.getIntExtra("val_selection", -1);
                deptName = data.getStringExtra("val_orgname");
            }
        }
    }


    /**
     * Reads location and site settings with fallbacks each time the views are set up and on every
     * resume.
     */
    private void loadSettings() {
        cityLoc = (String) PreferenceUtils.get(getActivity(), "city_loc", "菏泽市");
        provinceLoc = (String) PreferenceUtils.get(getActivity(), "province_loc", "菏泽市");
        cityUser = (String) PreferenceUtils.get(getActivity(), "city_user", "菏泽市");
        groupId = (String) PreferenceUtils.get(getActivity(), "groupid", "1");
        districtLoc = (String) PreferenceUtils.get(getActivity(), "district_loc", "菏泽市");
        webId = (String) PreferenceUtils.get(getActivity(), "webid", "371700");
        areaCode = (String) PreferenceUtils.get(getActivity(), "areacode", "0");
    }
}
