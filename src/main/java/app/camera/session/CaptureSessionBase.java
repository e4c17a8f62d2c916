package app.camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.dispatch.CaptureCallbackDispatcher;
import app.dispatch.RepeatingCaptureCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Wraps a camera2 capture session so burst and repeating requests can be given an Executor. This
 * base uses the Handler-based camera2 calls and hands each event on through the executor;
 * BurstCaptureSession uses the Executor-based calls.
 */
public class CaptureSessionBase {
    public final CameraCaptureSession session;
    /** The wrapper's parameters: the SessionCallback with the handler of the Handler-based calls. */
    public final Object params;

    public CaptureSessionBase(CameraCaptureSession session, Object params) {
        this.session = session;
        this.params = params;
    }

    public int captureBurst(ArrayList arrayList, Executor executor, CaptureCallbackDispatcher captureCallbackDispatcher) throws CameraAccessException {
        return session.captureBurst(arrayList,
                new CaptureSessionCallbacks.CaptureCallbackExecutor(executor, captureCallbackDispatcher),
                ((SessionCallback) params).handler);
    }

    public int setRepeatingRequest(CaptureRequest captureRequest, Executor executor, RepeatingCaptureCallback repeatingCaptureCallback) throws CameraAccessException {
        return session.setRepeatingRequest(captureRequest,
                new CaptureSessionCallbacks.CaptureCallbackExecutor(executor, repeatingCaptureCallback),
                ((SessionCallback) params).handler);
    }
}
