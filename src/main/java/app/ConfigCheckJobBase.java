package app;

import app.lobby.BaseApplication;

/**
 * The application layer between BaseApplication and DatingApplication, which overrides the
 * Application callbacks on it.
 */
public abstract class ConfigCheckJobBase extends BaseApplication {
}
