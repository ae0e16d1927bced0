/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt: the name of this platform for ShareSDK.getPlatform. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
