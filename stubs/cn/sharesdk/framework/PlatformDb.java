/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt: the user that authorize() stored for a platform. */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String userName;

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
