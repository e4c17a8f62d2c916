/*
 * Immutable holder of account, display name and avatar URL that the notification provider hands to
 * the IM SDK as a UserInfo; the getters return the constructor values unchanged.
 */
package app.notify4;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public final class NotificationUserInfo
        implements UserInfo {
    public static final int $stable = 0;
    private final String userAccount;
    private final String userAvatar;
    private final String userName;

    public NotificationUserInfo(String userAccount, String userName, String userAvatar) {
        this.userAccount = userAccount;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    @Override
    public final String getAccount() {
        return this.userAccount;
    }

    @Override
    public final String getAvatar() {
        return this.userAvatar;
    }

    @Override
    public final String getName() {
        return this.userName;
    }

}
