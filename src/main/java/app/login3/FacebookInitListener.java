package app.login3;

import com.facebook.login.ag2;

public final class FacebookInitListener implements com.facebook.iq.iZ {
    @Override
    public final void onInitialized() {
        // n0 runs only after the SDK reports that it is initialised, and only if a login manager
        // is available.
        ag2 loginManager = ag2.zo.iZ();
        if (loginManager != null) {
            loginManager.n0();
        }
    }
}
