/*
 * Submit button for the Opinion screen. It checks the text, shows the loading dialog and sends
 * content, contact and user name to the opinion manager; OpinionHandler closes the dialog when the
 * reply comes.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.platform.utils.ActivityExitHelper;

class SubmitClickListener implements View.OnClickListener {
  final Opinion opinion;

  SubmitClickListener(Opinion opinion) {
    this.opinion = opinion;
  }

  @Override
  public void onClick(View v) {
    // Only the content is trimmed, so whitespace-only input counts as empty; the phone is sent as
    // typed.
    String content =  opinion.opinionEdit.getText().toString().trim();
    String phone = opinion.contactEdit.getText().toString();
    //防抖动处理
    if (!ActivityExitHelper.isFastDoubleClick()) {
      if ("".equals(content)) {
        Toast.makeText(opinion,"您还没有输入内容",
            Toast.LENGTH_SHORT).show();
      }else {
        new ActivityExitHelper().exit(opinion);
        opinion.loadingDialog.show();
        opinion.opinionManager.submit(content,phone,opinion.userName);
      }
    }
  }
}
