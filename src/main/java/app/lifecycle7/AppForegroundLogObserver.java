/*
 * Logs that the app UI entered the foreground on activation and that it left on deactivation,
 * appending the current process name each time; dispatchOnMain returning true sends both callbacks
 * to the main thread.
 */
package app.lifecycle7;

import app.upload.Logger;
import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor;

public final class AppForegroundLogObserver implements MainThreadObserver {
    public AppForegroundLogObserver() {
    }

    @Override
    public void onActive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "ON_APP_UI_ENTER_FOREGROUND scene: " + Supervisor.INSTANCE.getProcessName());
    }

    @Override
    public void onInactive() {
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), "ON_APP_UI_EXIT_FOREGROUND scene: " + Supervisor.INSTANCE.getProcessName());
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
