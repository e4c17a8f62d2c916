/*
 * Counts started activities to decide whether the app is in the foreground, and tells
 * ForegroundTracker's listeners about each transition. onActivityStarted raises startedCount and
 * sets inForeground to true if it was false. onActivityStopped lowers the count and, at zero, sets
 * inForeground to false and notifies. The other lifecycle callbacks do nothing.
 */
package app.filter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.text.AppHelper;

import kotlin.Lazy;

import java.util.Iterator;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
        AppLogger.logDebug(AppHelper.removeMarkers("app(_li)fec*ycl+e"), AppHelper.removeMarkers("onA(cti)vit*ySt+art,ed:- ") + activity);
        ForegroundTracker.startedCount++;
        // The inForeground check means listeners hear true once per transition; starting a second
        // activity while already in the foreground notifies no one.
        if (!ForegroundTracker.inForeground && ForegroundTracker.startedCount > 0) {
            ForegroundTracker.inForeground = true;
            Iterator it = ForegroundTracker.listeners.iterator();
            while (it.hasNext()) {
                ((ForegroundTracker.ForegroundListener) it.next()).onForegroundChanged(ForegroundTracker.inForeground);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
        AppLogger.logDebug(AppHelper.removeMarkers("app(_li)fec*ycl+e"), AppHelper.removeMarkers("onA(cti)vit*ySt+opp,ed:- ") + activity);
        int i = ForegroundTracker.startedCount - 1;
        ForegroundTracker.startedCount = i;
        // Example: A starts (count 1), B starts (2), A stops (1, no call) and B stops (0,
        // listeners get false). Only exactly zero triggers the call, so a count that falls below
        // zero stays silent.
        if (i == 0) {
            ForegroundTracker.inForeground = false;
            Iterator it = ForegroundTracker.listeners.iterator();
            while (it.hasNext()) {
                ((ForegroundTracker.ForegroundListener) it.next()).onForegroundChanged(ForegroundTracker.inForeground);
            }
        }
    }
}
