/*
 * Pull-to-refresh callback for the Opinion list: it reloads from page 1, which OpinionHandler
 * treats as replace rather than append.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
  final Opinion opinion;

  RefreshListener(Opinion opinion) {
    this.opinion = opinion;
  }

  @Override
  public void onRefresh() {
    opinion.page = 1;
    opinion.loadOpinions();
  }
}
