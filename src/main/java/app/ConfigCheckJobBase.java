package app;

import app.http.NetworkInit;
import app.lobby.BaseApplication;

/**
 * The application layer between BaseApplication and DatingApplication, which overrides the
 * Application callbacks on it. Its start sets the HTTP settings before anything reads them.
 */
public abstract class ConfigCheckJobBase extends BaseApplication {
    @Override
    public void onCreate() {
        NetworkInit.init();
        super.onCreate();
    }
}
