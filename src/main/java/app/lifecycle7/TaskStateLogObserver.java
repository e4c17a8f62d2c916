/*
 * Logs a fixed line when it becomes active and another when it becomes inactive, under the shared
 * log tag, with main-thread delivery.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class TaskStateLogObserver implements MainThreadObserver {
    public TaskStateLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "d04653d7072");
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "fba760");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
