/*
 * Builds one radio button per category from the bundle, checks the form on submit and hands it to
 * ReportListPresenter. The presenter's MSG_SENT answer arrives in handleMessage. ViewUtils.inject
 * fills the @ViewInject fields from the layout, so it must run after setContentView and before any
 * field is used. On success the static ReportListFragment.pendingReload is set and the screen
 * closes. On failure the form stays open with its text.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;
import com.eldero.android.product.components.interaction.report.model.ReportSortEntity;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我要报料: one category from the list handed on in "tragetBundle", and the content (no emoji, at
 * most 250 characters counted down). A stored report makes the report list reload on return.
 */
public class ReportSendActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout submitLayout;
	@ViewInject(R.id.top_submit_btn)
	private ImageView submitImage;
	@ViewInject(R.id.report_sort_group)
	private RadioGroup sortGroup;
	@ViewInject(R.id.report_content)
	EditText contentEdit;
	@ViewInject(R.id.report_word_count)
	TextView wordCountText;

	/**
	 * -1 means no category, and onClick refuses to send while it holds that value.
	 */
	int selectedSortId = -1;
	String selectedSortName;
	boolean hasEmoji;
	String textBeforeChange = "";
	private ReportListPresenter presenter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_send);
		ViewUtils.inject(this);
		titleText.setText("我要报料");
		backImage.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.VISIBLE);
		submitImage.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getBundleExtra("tragetBundle");
		// Without the bundle or its "sortList", the group stays empty.
		ArrayList<ReportSortEntity> sorts = bundle == null ? null
				: (ArrayList<ReportSortEntity>) bundle.getSerializable("sortList");
		if (sorts != null) {
			for (ReportSortEntity sort : sorts) {
				RadioButton button = new RadioButton(this);
				// The category id becomes the button's view id, so ids must be numeric strings. A
				// non-number throws NumberFormatException here.
				button.setId(Integer.parseInt(sort.getId()));
				button.setText(sort.getName());
				sortGroup.addView(button);
			}
		}
		sortGroup.setOnCheckedChangeListener(new ReportCheckListener(this));
		contentEdit.addTextChangedListener(new ReportTextWatcher(this));
		backLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		// The presenter is given the activity's handler, and its MSG_SENT reply is read in
		// handleMessage.
		presenter = new ReportListPresenter(this, handler);
	}

	@Override
	public void onClick(View v) {
		// Only the back bar and the submit bar use this listener, so any other view here is the
		// submit bar.
		if (v.getId() == R.id.top_back_rl) {
			finish();
			return;
		}
		// The content is trimmed, so text of only spaces counts as empty.
		String content = contentEdit.getText().toString().trim();
		if (selectedSortId == -1) {
			ToastHelper.getInstance().show("请选择报料类型", this);
		} else if (TextUtils.isEmpty(content)) {
			ToastHelper.getInstance().show("请输入报料内容", this);
		} else {
			// With no stored user, the report is sent under AppConfig.DEFAULT_USER_ID with an
			// empty name and avatar.
			UserInfoEntity user = new UserLoginModel(this, null).getLocalUserInfo();
			presenter.sendReport(user == null ? AppConfig.DEFAULT_USER_ID : user.getUserId(),
					user == null ? "" : user.getUserName(), user == null ? "" : user.getHeadUrl(),
					selectedSortId, selectedSortName, content);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ReportListPresenter.MSG_SENT) {
			// msg.obj is the server's message, shown whether or not the send succeeded.
			ToastHelper.getInstance().show((String) msg.obj, this);
			if (msg.arg1 == 1) {
				// Set before finish so the list screen finds it on return.
				ReportListFragment.pendingReload = true;
				finish();
			}
		}
	}
}
