/*
 * Single-method callback that receives a UserInfo through onResult.
 */
package app.user;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public interface UserInfoCallback{
    public abstract void onResult(final UserInfo userInfo);
}
