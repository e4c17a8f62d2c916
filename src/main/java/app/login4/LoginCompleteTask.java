package app.login4;

import app.login6.ResultCallback;
import app.net4.BaseResponse;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import session.CurrentUser;

/**
 * Finish processing after login succeeds.
 * <p>
 * Description: Saves user info and reports login success.
 */
public final class LoginCompleteTask implements ResultCallback {

    public final UserInfo userInfo;
    public final LoginTracker loginManager;
    public final String channel;
    public final boolean fromFastLogin;
    public final String account;
    public final BaseResponse result;

    /**
     * Constructor.
     *
     * @param userInfo The user info.
     * @param loginManager The login manager.
     * @param channel The login channel.
     * @param account The account identifier.
     * @param result The response result.
     */
    public LoginCompleteTask(UserInfo userInfo, LoginTracker loginManager,
            String channel, boolean fromFastLogin, String account, BaseResponse result) {
        this.userInfo = userInfo;
        this.loginManager = loginManager;
        this.channel = channel;
        this.fromFastLogin = fromFastLogin;
        this.account = account;
        this.result = result;
    }

    @Override
    public final void onResult() {
        // The user is made current before the success report, so the report is sent only after the
        // session holds this user.
        CurrentUser.Singleton.instance.setUserInfo(userInfo);
        // result must be non-null here; its status is forwarded unchanged as the reported status
        // code.
        int status = result.getStatus();

        loginManager.reportThirdLoginSuccess(channel, fromFastLogin, account, status);
    }

}
