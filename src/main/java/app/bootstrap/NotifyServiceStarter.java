/*
 * Reacts to activity-lifecycle callbacks by starting the notification service and signalling
 * AppState. onRefresh starts the service and logs any exception instead of throwing. onReset
 * starts it only below API level 31. attachActivity notifies AppState for every activity except
 * CallActivity, and hasActivity reports whether a screen other than the call screens is open.
 */
package app.bootstrap;

import app.call3.AppState;

import app.audio2.ActivityTracker;
import app.audio2.AppLogger;

import app.call.activity.CallWaitActivity;
import app.call.activity.VideoCallActivity;
import app.call9.CallActivity;

import app.logfmt.LogFormatter;

import app.session3.ActivityHandler;

import app.text.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.internal.service.NotifyService;

public final class NotifyServiceStarter implements ActivityHandler {
    @Override
    public final void onRefresh() {
        try {
            Context applicationContext = DatingApplication.instance.getApplicationContext();
            NotifyService.NotifyHelper.startService(applicationContext);
        } catch (Exception e) {
            LogFormatter.logError("sta(rtS)erv*ice+ er,ror- ", new StringBuilder(), e, AppLogger.ErrorLogger, StringDecoder.removeMarkers("dq-(app"));
        }
    }

    @Override
    public final boolean hasActivity() {
        ActivityTracker.INSTANCE.getClass();
        int count = ActivityTracker.activityCount;
        // More than one tracked activity always counts as true. Exactly one counts only if it is
        // none of the three call screens, so a count of 1 with VideoCallActivity open gives false,
        // and a count of 0 gives false.
        return count > 1
                || (count == 1
                && !ActivityTracker.containsActivityClass(app.call.activity.CallActivity.class)
                && !ActivityTracker.containsActivityClass(CallWaitActivity.class)
                && !ActivityTracker.containsActivityClass(VideoCallActivity.class));
    }

    @Override
    public final void onReset() {
        // On API 31 and above, onReset does nothing at all.
        if (Build.VERSION.SDK_INT < 31) {
            Context applicationContext = DatingApplication.instance.getApplicationContext();
            NotifyService.NotifyHelper.startService(applicationContext);
        }
    }

    @Override
    public final void attachActivity(Activity activity) {
        // This CallActivity is app.call9.CallActivity, a different class from the
        // app.call.activity.CallActivity checked in hasActivity.
        if (!(activity instanceof CallActivity)) {
            AppState.INSTANCE.getClass();
            AppState.notifyChanged();
        }
    }
}
