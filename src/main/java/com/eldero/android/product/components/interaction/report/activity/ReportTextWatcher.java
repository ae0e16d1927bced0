package com.eldero.android.product.components.interaction.report.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.android.platform.utils.EmojiDetector;
import com.eldero.android.platform.view.ToastHelper;

/**
 * Guards the content field: input containing an emoji is reverted to the text saved before the
 * change, and the remaining-character counter counts down from 250.
 */
class ReportTextWatcher implements TextWatcher {
    final ReportSendActivity activity;

    ReportTextWatcher(ReportSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.hasEmoji) {
            // Restore the text as it was before the emoji was typed
            activity.contentEdit.setText(activity.textBeforeChange);
            activity.contentEdit.setSelection(activity.textBeforeChange.length());
            activity.contentEdit.invalidate();
            ToastHelper.getInstance().show("不支持表情输入", activity);
        } else {
            int length = s.length();
            // Above 250 characters the counter is not updated and keeps its last value.
            if (length <= 250) {
                activity.wordCountText.setText("还可以输入" + (250 - length) + "字");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > 0 means text was inserted, alone or over a selection; then text from the
        // insertion point to the end is checked for emoji.
        if (count > 0) {
            CharSequence inserted = s.subSequence(start, s.length());
            activity.hasEmoji = EmojiDetector.containsEmoji(inserted.toString());
        } else {
            activity.hasEmoji = false;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only emoji-free text is saved, so a revert always restores the last text without an
        // emoji.
        if (!activity.hasEmoji) {
            activity.textBeforeChange = s.toString();
        }

    }
}
