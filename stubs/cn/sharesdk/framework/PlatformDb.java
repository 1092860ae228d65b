// Stand-in for ShareSDK's PlatformDb: what a platform keeps of the account it was authorised with.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userName;
    String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public boolean isValid() {
        return userId != null;
    }

    void removeAccount() {
        userId = null;
        userName = null;
        userIcon = null;
    }
}
