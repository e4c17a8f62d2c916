/*
 * Emits a fixed debug line when it becomes active and a different one when it becomes inactive,
 * under the shared log tag, on the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;

public final class ServiceStateLogObserver implements MainThreadObserver {
    public ServiceStateLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "67d50c7fa");
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "56a52");
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
