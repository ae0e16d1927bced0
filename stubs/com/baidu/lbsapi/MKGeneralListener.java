/* Stand-in for the Baidu map SDK (com.baidu.lbsapi), a map service that is not rebuilt: the key check listener MyApplication implements; nothing calls it. */
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int error);
}
