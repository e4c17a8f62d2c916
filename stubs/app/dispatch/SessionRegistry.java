// Stand-in for CameraX camera2's CaptureSessionRepository (camera-camera2 is not served here), under the name
// UiActionRunnable kind 1 gives it: the camera's open and closing capture sessions, changed under its lock.
// Written from that caller, which drops a closed session from both.
package app.dispatch;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SessionRegistry {

    /** Guards {@link #sessions} and {@link #pendingSessions}. */
    public final Object lock = new Object();

    /** The sessions that are open. */
    public final Set<SessionHandle> sessions = new LinkedHashSet<>();

    /** The sessions that are being closed. */
    public final Set<SessionHandle> pendingSessions = new LinkedHashSet<>();
}
