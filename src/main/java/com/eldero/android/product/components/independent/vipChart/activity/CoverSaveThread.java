/*
 * Downloads the activity's cover image from imageUrl and saves it under imageDir on a background
 * thread, so the activity must set both fields before calling start().
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import com.eldero.android.platform.utils.BitmapSaver;
import com.eldero.android.platform.utils.FileSaver;

class CoverSaveThread extends Thread {
    final VipContentActivity activity;

    CoverSaveThread(VipContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapSaver.saveFromUrl(activity.imageUrl,activity.imageDir, FileSaver.getFileName(activity.imageUrl));
    }
}
