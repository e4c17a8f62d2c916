/*
 * Writes a fixed debug line under the shared log tag when it becomes active and another when it
 * becomes inactive, with main-thread delivery.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class ProcessStateLogObserver implements MainThreadObserver {

    public ProcessStateLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "783c62");
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "d9aae2");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
