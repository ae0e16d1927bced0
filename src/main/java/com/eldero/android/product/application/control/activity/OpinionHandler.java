/*
 * Handles OpinionService replies on the Opinion screen. A successful submit clears the form and
 * reloads from page 1. A list reply fills the adapter and decides whether more pages may load. The
 * page field chooses between refresh handling (1) and load-more handling (2).
 */
package com.eldero.android.product.application.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.data.service.OpinionService;

import java.util.ArrayList;

class OpinionHandler extends Handler {
    final Opinion opinion;

   OpinionHandler(Opinion opinion) {
     super();
     this.opinion = opinion;
   }

  @Override
  public void handleMessage(Message msg) {
    // The loading dialog is closed for every reply, failures included.
    opinion.loadingDialog.dismiss();
    if (msg.what == OpinionService.submitCode) { //提交成功
      opinion.contactEdit.setText("");
      opinion.opinionEdit.setText("");
      opinion.page = 1;  //重新设置显示页
      opinion.loadOpinions();
    } else if (msg.what == OpinionService.listCode) {  //意见列表返回
      if(opinion.page == 1){ //初次加载或者刷新操作
        opinion.listView.onRefreshComplete();
        opinion.opinionList.clear();
      }else if(opinion.page == 2){ //加载更多完成
        opinion.listView.onLoadMoreComplete();
      }
      ArrayList newList = (ArrayList) msg.obj;
      opinion.opinionList.addAll(newList);
      opinion.opinionAdapter.setItems(opinion.opinionList);
      // For example, if pageSize were 10, a reply of 7 items turns load-more off and a reply of 10
      // keeps it on.
      if(newList == null || newList.size() < AppConfig.pageSize){ //不足每页显示的条目数，则不能再加载更多
        opinion.listView.setCanLoadMore(false);
        opinion.listView.setAutoLoadMore(false);
      }else{
        opinion.listView.setCanLoadMore(true);
        opinion.listView.setAutoLoadMore(true);
      }
    } else {
      // Failures still end the refresh or load-more animation, so the list is not left waiting.
      if(opinion.page == 1){ //如果是刷新请求的数据
        opinion.listView.onRefreshComplete();
      }else if(opinion.page == 2){ //加载更多完成
        opinion.listView.onLoadMoreComplete();
      }
    }
    super.handleMessage(msg);
  }
}
