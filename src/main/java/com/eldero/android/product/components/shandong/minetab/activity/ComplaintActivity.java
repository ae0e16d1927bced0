/*
 * Presents a complaint form prefilled from the caller's extras and wires its controls to listeners
 * that each receive this activity. onCreate inflates the layout, then initViews reads the extras
 * and fills the fields, initLoader builds ComplaintSubmitHandler and a MineTabRequester that is
 * given it, and bindListeners attaches the hint, toggle and submit listeners. The package-private
 * fields (edits, toggles, dialogs, dataLoader, ids and notice flags) can be reached by those
 * listener and handler classes in the same package. The order in onCreate matters: the views must
 * exist before bindListeners sets listeners on them.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

/**
 * 办件投诉
 */
public class ComplaintActivity extends BaseActivity {

    EditText nameEdit;
    EditText phoneEdit;
    EditText mobileEdit;
    EditText emailEdit;
    EditText zipCodeEdit;
    EditText addressEdit;
    EditText projectNameEdit;
    EditText titleEdit;
    EditText contentEdit;
    private TextView hintView;
    ToggleButton messageToggle;
    ToggleButton emailToggle;
    private Button submitButton;

    /**
     * Both dialogs are declared here but never created in this class, so they stay null until
     * other code in the package assigns them.
     */
    com.eldero.android.platform.widget.materialdialogs.MaterialDialog loadingDialog;
    com.eldero.android.platform.widget.materialdialogs.MaterialDialog tipDialog;
    MineTabRequester dataLoader;

    UserInfo userEntity;
    private Handler handler;
    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    /**
     * Empty-string defaults hold only until initViews copies the extras; Bundle.getString returns
     * null for a missing key, so a bundle without "projid" leaves projectId null rather than
     * empty.
     */
    String projectId = "";
    String deptId = "";
    String itemName = "";
    String itemCode = "";
    private String projectName = "";

    /**
     * Both notice flags start as "0"; this class never writes them after initialization, leaving
     * any change to the code it hands this activity to, such as the toggle listeners.
     */
    String emailNotice = "0";
    String smsNotice = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_complaint);

        initViews();
        initLoader();
        bindListeners();
    }

    private void bindListeners() {
        hintView.setOnClickListener(new ComplaintNoticeClickListener(this));
        messageToggle.setOnCheckedChangeListener(new ComplaintMessageCheckListener(this));
        emailToggle.setOnCheckedChangeListener(new ComplaintEmailCheckListener(this));
        submitButton.setOnClickListener(new ComplaintSubmitClickListener(this));
    }

    /**
     * The handler is built first because the MineTabRequester constructor takes it along with this
     * activity.
     */
    private void initLoader() {
        handler = new ComplaintSubmitHandler(this);
        dataLoader = new MineTabRequester(this, handler);
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.top_title_txt);
        titleView.setText("办件投诉");
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new ComplaintFinishClickListener(this));

        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        emailEdit = (EditText) findViewById(R.id.et_email);
        zipCodeEdit = (EditText) findViewById(R.id.et_yzcode);
        addressEdit = (EditText) findViewById(R.id.et_address);
        projectNameEdit = (EditText) findViewById(R.id.et_bjname);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);

        hintView = (TextView) findViewById(R.id.tv_tshint);

        messageToggle = (ToggleButton) findViewById(R.id.toggle_message);
        emailToggle = (ToggleButton) findViewById(R.id.toggle_email);

        submitButton = (Button) findViewById(R.id.btn_submit);

        // The extras come from launch, which copies the caller's bundle into the intent; when
        // there are no extras, the id fields keep their empty defaults and userEntity is not
        // assigned.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userEntity = (UserInfo) bundle.getSerializable("userEntity");
            projectId = bundle.getString("projid");
            deptId = bundle.getString("deptid");
            itemName = bundle.getString("itemname");
            itemCode = bundle.getString("itemcode");
            projectName = bundle.getString("projectname");
        }

        // A non-empty real name is shown and locked, since turning off both focus flags stops the
        // field from taking input. The phone, mobile, email and address fields below are filled
        // but stay editable.
        if (!TextUtils.isEmpty(userEntity.getRealName())) {
            nameEdit.setText(userEntity.getRealName());
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
        }
        phoneEdit.setText(userEntity.getPhone());
        mobileEdit.setText(userEntity.getMobile());
        emailEdit.setText(userEntity.getEmail());
        // The zip code, title and content fields get no prefill and start as the layout defines
        // them.
        addressEdit.setText(userEntity.getAddress());

        // The project name gets the same lock as the real name. When a name was passed, the field
        // is filled and made unfocusable; when it is null or empty, the field stays blank and
        // editable so the user can type it.
        if (!TextUtils.isEmpty(projectName)) {
            projectNameEdit.setText(projectName);
            projectNameEdit.setFocusable(false);
            projectNameEdit.setFocusableInTouchMode(false);
        }

    }



    /**
     * The whole bundle is copied with putExtras, so the caller must have put the keys initViews
     * reads ("userEntity", "projid", "deptid", "itemname", "itemcode", "projectname") into it.
     */
    public static void launch(Activity activity,  Bundle bundle) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


}
