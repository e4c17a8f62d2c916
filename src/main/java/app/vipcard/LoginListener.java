/*
 * Login listener that, once onLogin reports z as true, removes itself from the LoginService and
 * launches LoginCompleteAction on the main dispatcher in GlobalScope. It carries the helper and
 * host activity it was built with into that action, together with the second flag and the user
 * info from the callback.
 */
package app.vipcard;

import app.audio2.AppLogger;
import app.login6.LoginService;
import app.call4.CallTextHelper;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class LoginListener extends app.login6.LoginListener {
    public final LoginHelper owner;
    public final ComponentActivity callback;
    public final LoginService loginCallback;

    public LoginListener(LoginService loginService, LoginHelper loginHelper, ComponentActivity hostActivity) {
        loginCallback = loginService;
        owner = loginHelper;
        callback = hostActivity;
    }

    @Override
    public final void onLogin(int i, boolean z, boolean z2, UserInfo userInfo, String str) {
        AppLogger.info(AppHelper.removeMarkers("Log(inL)ogi*c"), AppHelper.removeMarkers("isp( se)rvi*ce +sur,fac-e"));
        // When z is false the call only logs, and the listener stays registered for a later
        // callback.
        if (!z) {
            return;
        }
        // Removed before launching so a later callback on the same service does not start a second
        // completion.
        loginCallback.removeListener(this);
        LoginHelper loginHelper = owner;
        ComponentActivity hostActivity = callback;
        String tag = AppHelper.removeMarkers("Log(inL)ogi*c");
        StringBuilder stringBuilder = new StringBuilder();
        CallTextHelper.appendFlagAndLog("nor(mal) lo*gin+ wa,y i-sNe.w ", stringBuilder, z2, tag);
        // Launched in GlobalScope, so the work is not tied to the host activity's lifecycle.
        BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new LoginCompleteAction(loginHelper, hostActivity, z2, userInfo, null));
    }
}
