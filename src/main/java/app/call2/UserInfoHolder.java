/*
 * Carries one UserInfo reference in a final field assigned by the constructor.
 */
package app.call2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class UserInfoHolder
{
    public final UserInfo userInfo;
    
    public UserInfoHolder(final UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
