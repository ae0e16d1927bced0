/*
 * Measures AppPaths.cacheDir on its own thread and reports a readable size string to the owner's
 * handler as a message with what=1. The cache directory is created if missing, so a fresh install
 * reports a size of zero.
 */
package com.eldero.android.product.application.data.service;

import android.os.Message;

import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.FileSaver;

import java.io.File;
import java.text.DecimalFormat;

class CacheSizeThread extends Thread {
  final CacheCleaner owner;

  CacheSizeThread(CacheCleaner owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DecimalFormat df = new DecimalFormat("#,##0.00");
    File file = new File(AppPaths.cacheDir);
    if (!file.exists()) {
      file.mkdirs();
    }
    // The code treats the size as megabytes: 1 or more is shown as MB, and less than 1 is
    // multiplied by 1024 and shown as KB.
    double size = FileSaver.getSize(file);
    String sizeStr;
    // Examples: 1234.5 gives "1,234.50MB", 0.5 gives "512.00KB", and 0 gives an empty string.
    if (size >= 1) {
      sizeStr = df.format(size) + "MB";
    } else if (size != 0) {
      sizeStr = df.format(size * 1024) + "KB";
    } 
    else {
      sizeStr = "";// 如果大小为0，则为空
    }
    Message m = new Message();
    m.obj = sizeStr;
    m.what = 1;
    // Sent from this background thread; the handler runs it on its own looper's thread.
    owner.handler.sendMessage(m);
  }
}
