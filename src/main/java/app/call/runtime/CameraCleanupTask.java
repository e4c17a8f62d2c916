package app.call.runtime;

/**
 * The listener CameraX's ImageCapture adds to its auto-focus trigger's future
 * (TriggerAfAndAePrecaptureAction, kind 0). The take-picture run does not wait for the focus result,
 * and the listener only marks the future as handled, so running it changes nothing.
 */
public final class CameraCleanupTask implements Runnable {
    public final int kind;

    public CameraCleanupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind 0: the auto-focus result is not read (ImageCapture.triggerAf's own listener does nothing).
    }
}
