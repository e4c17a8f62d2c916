/*
 * Writes one fixed debug line under the shared log tag when it turns active and a different line
 * when it turns inactive, and asks for both callbacks on the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class ActivityStateLogObserver implements MainThreadObserver {
    public ActivityStateLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "3405eef712");
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "cef07");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
