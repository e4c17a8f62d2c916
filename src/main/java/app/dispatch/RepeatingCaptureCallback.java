package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * The callback of a repeating request: hands every capture event to each of the callbacks it was
 * made with, in their order, so several listeners can follow one repeating request.
 */
public final class RepeatingCaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();

    public RepeatingCaptureCallback(List<CameraCaptureSession.CaptureCallback> callbacks) {
        this.callbacks.addAll(callbacks);
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureProgressed(session, request, partialResult);
        }
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureFailed(session, request, failure);
        }
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        }
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureSequenceAborted(session, sequenceId);
        }
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : callbacks) {
            callback.onCaptureBufferLost(session, request, target, frameNumber);
        }
    }
}
