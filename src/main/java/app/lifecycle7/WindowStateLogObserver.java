/*
 * Logs a fixed message when it becomes active and a different one when it becomes inactive, under
 * the shared log tag, and asks for main-thread delivery.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class WindowStateLogObserver implements MainThreadObserver {

    public WindowStateLogObserver() {
    }

    @Override
    public void onActive() {
        final String tag = GartaTiaLogger.getLogTag();
        Logger.INSTANCE.d(tag, "cd8a197544");
    }

    @Override
    public void onInactive() {
        final String tag = GartaTiaLogger.getLogTag();
        Logger.INSTANCE.d(tag, "77e1b42eaf");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
