/*
 * Writes one fixed debug line on activation and another on deactivation, under the shared log tag,
 * with both callbacks requested on the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class ViewStateLogObserver implements MainThreadObserver {
    public ViewStateLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "6627a355");
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "e175e139");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
