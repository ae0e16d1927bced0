/*
 * Runs two cache jobs off the main thread and reports both through the supplied handler.
 * measureSize starts a CacheSizeThread, which later sends what=1 with a size string in obj.
 * ClearCacheTask deletes several AppPaths directories and the image-loader cache in the
 * background, then sends what=789 from onPostExecute.
 */
package com.eldero.android.product.application.data.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.FileSaver;
import com.eldero.android.platform.utils.ImageLoaderHelper;

/**
 * handler must be supplied (only the one-argument constructor sets it) before measureSize() or
 * ClearCacheTask reports back.
 */
public class CacheCleaner {

  public CacheCleaner(Handler handler) {
    this.handler = handler;
  }

  public CacheCleaner() {
  }

  /**
   * Package-private so CacheSizeThread can reach it through its owner; null when the no-argument
   * constructor is used.
   */
  Handler handler;

  // 在后台线程计算缓存大小
  public void measureSize() {
    // Returns at once; the result comes back later as a message.
    new CacheSizeThread(this).start();
  }

  public class ClearCacheTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {

      return clearAll(params);
    }

    @Override
    protected void onPostExecute(String result) {
      handleClearResult(result);
    }

    protected String clearAll(String... params) {
      // 清除所有缓存
      FileSaver.deleteFiles(AppPaths.webCacheDir);
      FileSaver.deleteFiles(AppPaths.shareDir);
      FileSaver.deleteFiles(AppPaths.logDir);
      FileSaver.deleteFiles(AppPaths.tempDir);
      FileSaver.deleteFiles(AppPaths.dataDir);
      ImageLoaderHelper.clearCache();
      // Reached only when every deletion returns normally; a thrown exception ends the task before
      // onPostExecute.
      return "success";
    }

    protected void handleClearResult(String result) {
      if ("success".equals(result)) {
        // Runs in onPostExecute on the main thread, so the handler gets 789 only after all the
        // deletions have finished.
        Message message = new Message();
        message.what = 789;
        handler.sendMessage(message);
      }
      super.onPostExecute(result);
    }

  }

}
