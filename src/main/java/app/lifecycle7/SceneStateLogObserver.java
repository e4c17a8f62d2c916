/*
 * Logs one fixed message on activation and another on deactivation under the shared log tag, and
 * asks for both callbacks on the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class SceneStateLogObserver implements MainThreadObserver {

    public SceneStateLogObserver() {
    }

    @Override
    public void onActive() {
        final String tag = GartaTiaLogger.getLogTag();
        Logger.INSTANCE.d(tag, "fbbe8b3facd");
    }

    @Override
    public void onInactive() {
        final String tag = GartaTiaLogger.getLogTag();
        Logger.INSTANCE.d(tag, "ecbb6bc3af0");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
