// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.Camera2CameraImpl; camera-camera2 is not among the
// libraries): only the camera's internal state, its device state callback and the callback's scheduled reopen,
// whose posted body app.dispatch.TaskRunner2 kind 1 runs (a reopen that was not cancelled checks that the camera is
// still REOPENING and opens the device again), and its use-case record with the session update and debug log that
// app.dispatch.DispatchTaskRunnable kind 0 (the use-case-active step) uses. The links to the enclosing instances, which javac generates for
// CameraX's inner classes as this$1 and this$0, are written out as fields under those names so that body can read
// them. What that body reads is public here, so it can run from the app's package.
package androidx.camera.camera2.internal;

import android.annotation.SuppressLint;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.Log;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseAttachState;
import java.util.ArrayList;
import java.util.List;

public final class Camera2CameraImpl {
    private static final String TAG = "Camera2CameraImpl";

    /** The camera's states, in CameraX's order. */
    public enum InternalState {
        INITIALIZED,
        PENDING_OPEN,
        CLOSING,
        RELEASING,
        RELEASED,
        OPENING,
        REOPENING,
        OPENED
    }

    public volatile InternalState mState = InternalState.INITIALIZED;

    private final CameraManager mCameraManager;
    private final String mCameraId;
    private final Handler mHandler;
    final StateCallback mStateCallback;
    CameraDevice mCameraDevice;

    /** The camera's use cases by id, with their session configs and flags. */
    public final UseCaseAttachState mUseCaseAttachState = new UseCaseAttachState();

    /** The session configs the capture session runs: those of the attached and active use cases. */
    final List<SessionConfig> mCaptureSessionConfigs = new ArrayList<>();

    Camera2CameraImpl(CameraManager cameraManager, String cameraId, Handler handler) {
        this.mCameraManager = cameraManager;
        this.mCameraId = cameraId;
        this.mHandler = handler;
        this.mStateCallback = new StateCallback(this);
    }

    /**
     * Opens the camera device through the camera manager; the state callback then records the device
     * (OPENED) or, on failure, schedules a reopen. A scheduled reopen keeps the REOPENING state until it runs.
     */
    @SuppressLint("MissingPermission")
    public void tryOpenCameraDevice(boolean fromScheduledCameraReopen) {
        if (!fromScheduledCameraReopen) {
            mState = InternalState.OPENING;
        }
        try {
            mCameraManager.openCamera(mCameraId, mStateCallback, mHandler);
        } catch (CameraAccessException | SecurityException e) {
            mStateCallback.scheduleCameraReopen();
        }
    }

    /** Sets the capture session to the session configs of the use cases that are attached and active. */
    public void updateCaptureSessionConfig() {
        mCaptureSessionConfigs.clear();
        mCaptureSessionConfigs.addAll(mUseCaseAttachState.getActiveAndAttachedSessionConfigs());
    }

    /** Logs a message tagged with this camera, with the throwable when there is one. */
    public void debugLog(String message, Throwable throwable) {
        Log.d(TAG, String.format("{%s} %s", toString(), message), throwable);
    }

    /** The device callback: keeps the opened device, and reopens after an error or a disconnect. */
    public static final class StateCallback extends CameraDevice.StateCallback {
        /** Delay before a reopen, as CameraX's first retry. */
        static final int REOPEN_DELAY_MS = 700;

        public final Camera2CameraImpl this$0;
        ScheduledReopen mScheduledReopenRunnable;

        StateCallback(Camera2CameraImpl camera) {
            this.this$0 = camera;
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            this$0.mCameraDevice = cameraDevice;
            this$0.mState = InternalState.OPENED;
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            cameraDevice.close();
            this$0.mCameraDevice = null;
            scheduleCameraReopen();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            cameraDevice.close();
            this$0.mCameraDevice = null;
            scheduleCameraReopen();
        }

        /** Cancels a pending reopen and posts a new one on the camera's handler. */
        void scheduleCameraReopen() {
            if (mScheduledReopenRunnable != null) {
                mScheduledReopenRunnable.cancel();
            }
            this$0.mState = InternalState.REOPENING;
            mScheduledReopenRunnable = new ScheduledReopen(this);
            this$0.mHandler.postDelayed(mScheduledReopenRunnable, REOPEN_DELAY_MS);
        }

        /** A reopen posted after a failure; cancel() stops it before it runs. */
        public static final class ScheduledReopen implements Runnable {
            public final StateCallback this$1;
            public boolean mCancelled = false;

            ScheduledReopen(StateCallback callback) {
                this.this$1 = callback;
            }

            void cancel() {
                mCancelled = true;
            }

            @Override
            public void run() {
                if (!mCancelled && this$1.this$0.mState == InternalState.REOPENING) {
                    this$1.this$0.tryOpenCameraDevice(true);
                }
            }
        }
    }
}
