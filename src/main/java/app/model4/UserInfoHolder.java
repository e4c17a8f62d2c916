/*
 * Immutable wrapper around one UserInfo reference set at construction.
 */
package app.model4;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class UserInfoHolder {
    public final UserInfo userInfo;

    public UserInfoHolder(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
