// Stand-in for CameraX camera2's SynchronizedCaptureSessionBaseImpl (camera-camera2 is not served here), under the
// name UiActionRunnable kind 1 gives it: one capture session, the registry that lists it and the state callback
// told when it closes. Written from that caller.
package app.dispatch;

public final class SessionHandle implements SessionProxy {

    /** The camera's registry of sessions, which lists this one while it is open or closing. */
    public final SessionRegistry registry;

    /** Told of this session's state (the callback it was opened with). */
    public SessionProxy.StateCallback stateCallback;

    public SessionHandle(SessionRegistry registry, SessionProxy.StateCallback stateCallback) {
        this.registry = registry;
        this.stateCallback = stateCallback;
    }
}
