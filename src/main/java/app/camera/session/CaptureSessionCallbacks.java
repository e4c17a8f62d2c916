package app.camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * Callback wrappers that hand camera2's session and capture events on to a callback through an
 * Executor, so callers that give an Executor get their events there even where camera2 only takes
 * a Handler.
 */
public final class CaptureSessionCallbacks {

    private CaptureSessionCallbacks() {
    }

    /** Hands each session state event to the wrapped callback on the executor. */
    public static final class SessionStateCallback extends CameraCaptureSession.StateCallback {
        private final Executor executor;
        private final CameraCaptureSession.StateCallback callback;

        public SessionStateCallback(Executor executor, CameraCaptureSession.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onConfigured(final CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigured(session));
        }

        @Override
        public void onConfigureFailed(final CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigureFailed(session));
        }

        @Override
        public void onReady(final CameraCaptureSession session) {
            executor.execute(() -> callback.onReady(session));
        }

        @Override
        public void onActive(final CameraCaptureSession session) {
            executor.execute(() -> callback.onActive(session));
        }

        @Override
        public void onCaptureQueueEmpty(final CameraCaptureSession session) {
            executor.execute(() -> callback.onCaptureQueueEmpty(session));
        }

        @Override
        public void onClosed(final CameraCaptureSession session) {
            executor.execute(() -> callback.onClosed(session));
        }

        @Override
        public void onSurfacePrepared(final CameraCaptureSession session, final Surface surface) {
            executor.execute(() -> callback.onSurfacePrepared(session, surface));
        }
    }

    /** Hands each capture event to the wrapped callback on the executor. */
    public static final class CaptureCallbackExecutor extends CameraCaptureSession.CaptureCallback {
        private final Executor executor;
        private final CameraCaptureSession.CaptureCallback callback;

        public CaptureCallbackExecutor(Executor executor, CameraCaptureSession.CaptureCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onCaptureStarted(final CameraCaptureSession session, final CaptureRequest request,
                                     final long timestamp, final long frameNumber) {
            executor.execute(() -> callback.onCaptureStarted(session, request, timestamp, frameNumber));
        }

        @Override
        public void onCaptureProgressed(final CameraCaptureSession session, final CaptureRequest request,
                                        final CaptureResult partialResult) {
            executor.execute(() -> callback.onCaptureProgressed(session, request, partialResult));
        }

        @Override
        public void onCaptureCompleted(final CameraCaptureSession session, final CaptureRequest request,
                                       final TotalCaptureResult result) {
            executor.execute(() -> callback.onCaptureCompleted(session, request, result));
        }

        @Override
        public void onCaptureFailed(final CameraCaptureSession session, final CaptureRequest request,
                                    final CaptureFailure failure) {
            executor.execute(() -> callback.onCaptureFailed(session, request, failure));
        }

        @Override
        public void onCaptureSequenceCompleted(final CameraCaptureSession session, final int sequenceId,
                                               final long frameNumber) {
            executor.execute(() -> callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber));
        }

        @Override
        public void onCaptureSequenceAborted(final CameraCaptureSession session, final int sequenceId) {
            executor.execute(() -> callback.onCaptureSequenceAborted(session, sequenceId));
        }

        @Override
        public void onCaptureBufferLost(final CameraCaptureSession session, final CaptureRequest request,
                                        final Surface target, final long frameNumber) {
            executor.execute(() -> callback.onCaptureBufferLost(session, request, target, frameNumber));
        }
    }
}
