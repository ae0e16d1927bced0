/*
 * Load-more callback for the Opinion list: it reloads opinions with the page marker set to 2.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener {
  final Opinion opinion;

  LoadMoreListener(Opinion opinion) {
    this.opinion = opinion;
  }

  @Override
  public void onLoadMore() {
    // OpinionHandler reads page 2 as load-more, so it appends the reply instead of clearing the
    // list.
    opinion.page = 2;
    opinion.loadOpinions();
  }
}
