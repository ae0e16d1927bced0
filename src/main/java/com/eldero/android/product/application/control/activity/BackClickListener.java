/*
 * Click handler for the Opinion screen's back button: it finishes the activity, then passes it to
 * ActivityExitHelper.exit.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.platform.utils.ActivityExitHelper;

class BackClickListener implements View.OnClickListener {
  final Opinion opinion;

  BackClickListener(Opinion opinion) {
    this.opinion = opinion;
  }

  @Override
  public void onClick(View v) {
    // finish() runs first, so the helper receives an activity already marked as finishing.
    opinion.finish();
    new ActivityExitHelper().exit(opinion);
  }
}
