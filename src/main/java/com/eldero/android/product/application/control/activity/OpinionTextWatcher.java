/*
 * Rejects emoji in the opinion box and shows how many of 140 characters remain. The three
 * callbacks share state on Opinion: beforeTextChanged saves the text, onTextChanged flags an emoji
 * insertion, and afterTextChanged either restores the saved text or updates the counter.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.android.platform.utils.EmojiDetector;
import com.eldero.android.platform.view.ToastHelper;

class OpinionTextWatcher implements TextWatcher {
  final Opinion opinion;

  OpinionTextWatcher(Opinion opinion) {
    this.opinion = opinion;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (opinion.emojiTyped) { //表情输入处理
      // setText re-enters this watcher. The replacement removes the old text, so onTextChanged
      // sees before > 0 and clears the flag.
      opinion.opinionEdit.setText(opinion.opinionContent);
      opinion.opinionEdit.setSelection(opinion.opinionContent.length());
      opinion.opinionEdit.invalidate();
      ToastHelper.getInstance().show("不支持表情输入", opinion);
    } else {
      int length = s.length();
      if (length <= 140) {
        // For 25 characters this shows 115. Above 140 the counter keeps its last text.
        opinion.sizeText.setText("还可以输入" + (140 -
            length) + "字");
        opinion.sizeText.setTextColor(Color.BLACK);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
    if (!opinion.emojiTyped) {
      opinion.opinionContent = s.toString();
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
    if (before == 0) {
      // Scans from the insertion point to the end, which covers the inserted text.
      CharSequence ss = s.subSequence(start, s.length());
      opinion.emojiTyped = EmojiDetector.containsEmoji(ss.toString());
    } else
      opinion.emojiTyped = false;
  }
}
