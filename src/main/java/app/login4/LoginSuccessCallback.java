/*
 * Completes a phone login when the ResultCallback fires: it stores the given user info in the
 * CurrentUser singleton first, then reports phone login success with the new-user flag and phone
 * to LoginTracker.
 */
package app.login4;

import app.login6.ResultCallback;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import session.CurrentUser;

public final class LoginSuccessCallback implements ResultCallback {
    public final UserInfo userInfo;
    public final LoginTracker callback;
    public final boolean $isNewUser;
    public final String $phone;

    public LoginSuccessCallback(UserInfo userInfo, LoginTracker callback, boolean isNewUser, String phone) {
        this.userInfo = userInfo;
        this.callback = callback;
        this.$isNewUser = isNewUser;
        this.$phone = phone;
    }

    @Override
    public final void onResult() {
        CurrentUser.Singleton.instance.setUserInfo(this.userInfo);
        this.callback.reportPhoneLoginSuccess(this.$isNewUser, this.$phone);
    }
}
