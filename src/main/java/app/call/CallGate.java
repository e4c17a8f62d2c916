package app.call;

import app.call12.CallManager;
import app.call3.CallStateTracker;
import app.coroutine2.PayLauncher;
import app.audio2.ActivityTracker;
import app.call.activity.VideoCallActivity;

/**
 * Determines whether a new call is allowed to proceed.
 */
public final class CallGate {

    /**
     * Returns {@code true} when a new call can be initiated.
     *
     * Conditions for blocking:
     * 1. {@link CallManager#canDrawOverlays()} reports true.
     * 2. A pay launch is in progress ({@link PayLauncher#launching}).
     * 3. The call state tracker reports an active state.
     * 4. A VideoCallActivity instance is already tracked.
     */
    public static boolean canStartCall() {
        // Checks run in order and return at the first hit. Once one check blocks, the later
        // trackers are never queried.
        if (CallManager.canDrawOverlays()) return false;
        if (PayLauncher.INSTANCE.getLaunching().get()) return false;
        if (CallStateTracker.getInstance().isAnyStateActive()) return false;
        if (ActivityTracker.containsActivityClass(VideoCallActivity.class)) return false;
        // Only reached when none of the four conditions hold.
        return true;
    }
}
