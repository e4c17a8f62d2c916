// Stand-in for CameraX camera2's SynchronizedCaptureSession (camera-camera2 is not served here), under the name
// UiActionRunnable kind 1 gives it: a capture session as its state callback is told of it. Written from that
// caller, which hands a closed session to the state callback's onClosed.
package app.dispatch;

public interface SessionProxy {

    /** Told of a capture session's state; here only that it closed. */
    interface StateCallback {
        void onClosed(SessionProxy session);
    }
}
