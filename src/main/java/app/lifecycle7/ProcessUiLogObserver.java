/*
 * Logs that the process UI started on activation and that it stopped on deactivation, each time
 * with the current scene value read when the callback runs on the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;
import background.AttachDialogKt;

public final class ProcessUiLogObserver implements MainThreadObserver {
    public ProcessUiLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "ON_PROCESS_UI_STARTED scene: " + AttachDialogKt.currentScene);
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "ON_PROCESS_UI_STOPPED scene: " + AttachDialogKt.currentScene);
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
