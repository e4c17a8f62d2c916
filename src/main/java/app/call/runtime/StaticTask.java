/*
 * Runs one of three parameterless jobs chosen by type. It can force class setup for the default
 * capture settings, or run a guarded check of process error state through the activity manager.
 * Otherwise it sends app-wide pause and stop notices when no tracked activity is still resumed or
 * started.
 */
package app.call.runtime;

import android.app.ActivityManager;

import app.text.AppHelper;
import background.ForegroundTracker;
import app.crash.CrashLogger;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.facebook.FacebookSdk;

public final class StaticTask implements Runnable {
    /**
     * 0 and 1 pick the first two jobs; any other value runs the foreground job.
     */
    public final int type;

    public StaticTask(int type) {
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Reading the static field makes sure the class is initialized.
                SvgaItem.Defaults defaults = SvgaItem.DEFAULT_CONFIG;
                return;
            case 1:
                // Setup is skipped once ANRDetector is recorded as crashing. Plain Exceptions
                // are dropped silently; any other Throwable is reported.
                if (CrashLogger.crashingObjects.contains(ANRDetector.class)) {
                    return;
                }
                try {
                    ANRDetector.checkProcessError((ActivityManager) FacebookSdk.getApplicationContext().getSystemService(AppHelper.removeMarkers("act(ivi)ty")));
                    return;
                } catch (Exception unused) {
                    return;
                } catch (Throwable throwable) {
                    CrashLogger.handleThrowable(ANRDetector.class, throwable);
                    return;
                }
            default:
                ForegroundTracker.INSTANCE.getClass();
                // Pause is handled first so the stop check below can see pauseSent. A stop is only
                // dispatched once a pause has been sent, in this run or earlier, and no activity
                // is started.
                if (ForegroundTracker.resumed.isEmpty()) {
                    ForegroundTracker.pauseSent = true;
                    ForegroundTracker.pauseDispatcher.dispatch();
                }
                if (ForegroundTracker.started.isEmpty() && ForegroundTracker.pauseSent) {
                    ForegroundTracker.stopSent = true;
                    ForegroundTracker.stopDispatcher.dispatch();
                    return;
                }
                return;
        }
    }
}
