/*
 * Adapts a capture session held by CaptureSessionBase so that burst and repeating captures go to
 * the session's executor-based calls; each override passes its arguments through unchanged and
 * returns the int that call returns.
 */
package app.camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.dispatch.CaptureCallbackDispatcher;
import app.dispatch.RepeatingCaptureCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class BurstCaptureSession extends CaptureSessionBase {
    @Override
    public final int captureBurst(ArrayList arrayList, Executor executor, CaptureCallbackDispatcher captureCallbackDispatcher) throws CameraAccessException {
        return this.session.captureBurstRequests(arrayList, executor, captureCallbackDispatcher);
    }

    public BurstCaptureSession(CameraCaptureSession cameraCaptureSession, SessionCallback sessionCallback) {
        super(cameraCaptureSession, sessionCallback);
    }

    @Override
    public final int setRepeatingRequest(CaptureRequest captureRequest, Executor executor, RepeatingCaptureCallback repeatingCaptureCallback) throws CameraAccessException {
        // Each call sets one repeating request with the given executor and callback, and the int
        // result goes back to the caller as is.
        return this.session.setSingleRepeatingRequest(captureRequest, executor, repeatingCaptureCallback);
    }
}
