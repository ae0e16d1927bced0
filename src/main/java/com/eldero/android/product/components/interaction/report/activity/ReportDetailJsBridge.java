/*
 * Is given the activity plus the report's id and title. Page script calls its methods on a WebView
 * thread, not the UI thread.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The page's "reportDetail" object: loadMoreComments() loads the comments after the last one shown,
 * playVideo() plays the video that replaceVideo took out of the content.
 */
class ReportDetailJsBridge {
	final ReportDetailActivity activity;
	final String id;
	final String title;

	ReportDetailJsBridge(ReportDetailActivity activity, String id, String title) {
		this.activity = activity;
		this.id = id;
		this.title = title;
	}

	@JavascriptInterface
	public void loadMoreComments() {
		// Moves to the UI thread, because comments and commentManager are also used there by
		// ReportDetailHandler.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no comments shown there is no cursor, so nothing is requested. Otherwise
				// the last comment's id asks for the page after it.
				if (activity.comments != null && activity.comments.size() > 0) {
					activity.commentManager.requestCommentList(id, title,
							activity.comments.get(activity.comments.size() - 1).getId(), "2", 0);
				}
			}
		});
	}

	@JavascriptInterface
	public void playVideo() {
		// Only the first <video> tag whose src is in single quotes matches. For example, "<video
		// class='v' src='a.mp4'>" gives "a.mp4". Without a match nothing happens.
		Matcher matcher = Pattern.compile("<video.*?src='([^']*)'").matcher(activity.detailEntity.getContent());
		if (matcher.find()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(matcher.group(1)), "video/*");
			activity.startActivity(intent);
		}
	}
}
