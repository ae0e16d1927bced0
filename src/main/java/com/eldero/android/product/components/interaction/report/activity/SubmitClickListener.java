/*
 * Trims the comment field and rejects empty text with a toast. Otherwise it records the text on
 * the activity, sends it through the activity's comment manager with the stored login's name and
 * avatar, and closes the comment dialog.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

/**
 * Sends the typed comment as the logged-in user, or as a guest; the handler reloads the
 * comments when the server has stored it.
 */
class SubmitClickListener implements View.OnClickListener {
	final ReportDetailActivity activity;
	final EditText commentEdit;

	SubmitClickListener(ReportDetailActivity activity, EditText commentEdit) {
		this.activity = activity;
		this.commentEdit = commentEdit;
	}

	@Override
	public void onClick(View v) {
		// Trimming makes text of only spaces count as empty, so it is rejected.
		String text = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastHelper.getInstance().show("请输入评论内容", activity);
			return;
		}
		// Stored on the activity before the send starts; the dialog is dismissed straight after
		// the call, without waiting for the reply.
		activity.pendingText = text;
		// With no stored login, name and avatar go out as empty strings; a null userId falls back
		// to AppConfig.DEFAULT_USER_ID.
		UserInfoEntity user = new UserLoginModel(activity, null).getLocalUserInfo();
		activity.commentManager.sendComment(activity.reportId, activity.reportTitle,
				activity.userId == null ? AppConfig.DEFAULT_USER_ID : activity.userId,
				user == null ? "" : user.getUserName(), user == null ? "" : user.getHeadUrl(), text);
		activity.commentDialog.dismiss();
	}
}
