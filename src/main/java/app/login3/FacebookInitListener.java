package app.login3;

import com.facebook.login.LoginManager;
import com.facebook.FacebookSdk;

public final class FacebookInitListener implements FacebookSdk.InitializeCallback {
    @Override
    public final void onInitialized() {
        // logOut runs only after the SDK reports that it is initialised, and only if a login manager
        // is available.
        LoginManager loginManager = LoginManager.Companion.getInstance();
        if (loginManager != null) {
            loginManager.logOut();
        }
    }
}
