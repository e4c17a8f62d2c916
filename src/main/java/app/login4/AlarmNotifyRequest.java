package app.login4;

import app.login6.ResultCallback;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import session.CurrentUser;

/**
 * Finishes a phone login that PhoneLoginCoroutine hands to AuthClient.requestLogin (a returning
 * account with the guest default code): once the user confirms, the user becomes current and the
 * phone login success is reported, as on the direct path. ThirdLoginCoroutine does the same for a
 * third-party login with LoginCompleteTask.
 */
public final class AlarmNotifyRequest implements ResultCallback {
    public final UserInfo userInfo;
    public final LoginTracker loginTracker;
    public final boolean isNew;
    public final String scene;

    public AlarmNotifyRequest(UserInfo userInfo, LoginTracker loginTracker, boolean isNew, String scene) {
        this.userInfo = userInfo;
        this.loginTracker = loginTracker;
        this.isNew = isNew;
        this.scene = scene;
    }

    @Override
    public final void onResult() {
        // The user is made current before the success report, which reads it back.
        CurrentUser.Singleton.instance.setUserInfo(userInfo);
        loginTracker.reportPhoneLoginSuccess(isNew, scene);
    }
}
