/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt: the name of this platform for ShareSDK.getPlatform. */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
