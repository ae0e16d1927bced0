package com.eldero.android.product.components.independent.offlineDownLoad.task;

/**
 * Package-private, so only classes in this task package can refer to it.
 */
class OfflineDownloadTask {
}
