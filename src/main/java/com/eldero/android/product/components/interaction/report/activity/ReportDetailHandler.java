/*
 * Receives ReportDetailActivity's replies on its thread and writes them into the activity's
 * fields. showDetail runs only once hasLoaded is true.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.interaction.comment.model.CommentEntity;
import com.eldero.android.product.components.interaction.comment.model.CommentManager;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;

import java.util.ArrayList;

/**
 * Fills the detail page from the report and its comments, whichever arrives first; the page is
 * drawn once the report is there. A sent comment reloads the comments.
 */
class ReportDetailHandler extends Handler {
	final ReportDetailActivity activity;

	ReportDetailHandler(ReportDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ReportListPresenter.MSG_DETAIL) {
			activity.detailEntity = (ReportEntity) msg.obj;
			// The times and reply text are copied into the activity's own fields.
			activity.postTime = activity.detailEntity.getPostTime();
			activity.replyTime = activity.detailEntity.getReplyTime();
			activity.replyContent = activity.detailEntity.getReplyContent();
			// Set before showDetail, so comments that arrive later are drawn at once.
			activity.hasLoaded = true;
			activity.showDetail();
		} else if (msg.what == CommentManager.MSG_COMMENTS) {
			ArrayList<CommentEntity> page = (ArrayList<CommentEntity>) msg.obj;
			// Appending needs an existing list. While comments is still null, even a later page
			// becomes the whole list.
			if (msg.arg1 == 1 && activity.comments != null) {
				if (page.size() == 0) {
					// An empty appended page only shows a toast, and the page is still redrawn.
					ToastHelper.getInstance().show("没有更多评论了", activity);
				}
				activity.comments.addAll(page);
			} else {
				activity.comments = page;
			}
			// Comments that arrive before the report are kept and drawn when the report arrives.
			if (activity.hasLoaded) {
				activity.showDetail();
			}
		} else if (msg.what == CommentManager.MSG_COMMENT_SENT) {
			ToastHelper.getInstance().show((String) msg.obj, activity);
			if (msg.arg1 == 1) {
				// Reloading from "0" gives a reply with arg1 0, which replaces the comments with
				// the newest page.
				activity.pendingText = null;
				activity.commentManager.requestCommentList(activity.reportId, activity.reportTitle, "0", "2", 0);
			}
		}
	}
}
