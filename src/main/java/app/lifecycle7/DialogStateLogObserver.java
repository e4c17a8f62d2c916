/*
 * Logs one fixed debug line on activation and another on deactivation, under the shared log tag,
 * with both callbacks requested on the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class DialogStateLogObserver implements MainThreadObserver {
    public DialogStateLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "02e50985");
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "101fc3");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
