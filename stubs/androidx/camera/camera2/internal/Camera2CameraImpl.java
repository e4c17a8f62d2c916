// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.Camera2CameraImpl; camera-camera2 is not among the
// libraries): the camera's internal state, its device state callback and the callback's scheduled reopen, whose
// posted body app.dispatch.TaskRunner2 kind 1 runs (a reopen that was not cancelled checks that the camera is still
// REOPENING and opens the device again), its use-case record with the session update and debug log that
// app.dispatch.DispatchTaskRunnable kind 0 / UiActionRunnable kind 0 (use case ACTIVE / UPDATED) use, and the
// detach-and-close path: app.dispatch.SwitchRunnable kind 0 is CameraX's tryDetachUseCases (with closeInternal
// inlined), TaskRunnable kind 0 the posted detach, MultiArgRunnable kind 0 the configured-for-close session's
// release, app.dispatch.CameraCloseListener releaseSession's FutureCallback and app.ui11.UiCallbackDispatcher's
// attachCompleter the user release future's resolver. The members carry CameraX's names; this class joins what
// app.dispatch.CameraController held before (state = mState, attachState = mUseCaseAttachState, control =
// mCameraControlInternal, session = mCaptureSession, device = mCameraDevice, reopener = mStateCallback, openCount =
// mCameraDeviceError, closingRequests = mReleasedCaptureSessions, pendingRequests = mConfiguringForClose,
// releaseCompleter = mUserReleaseNotifier, isIdle = isSessionCloseComplete, getFuture = releaseSession, resetSession
// = resetCaptureSession, openSession = openCaptureSession, refreshUseCases = addOrRemoveMeteringRepeatingUseCase).
// The links to the enclosing instances, which javac generates for CameraX's inner classes as this$1 and this$0, are
// written out as fields under those names so that body can read them. What the app's bodies read is public here, so
// they can run from the app's package.
package androidx.camera.camera2.internal;

import android.annotation.SuppressLint;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.Log;
import androidx.camera.core.impl.UseCaseAttachState;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;
import app.dispatch.CameraCloseListener;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Camera2CameraImpl {
    private static final String TAG = "Camera2CameraImpl";

    /** CameraX's value of mCameraDeviceError while the device reported no error. */
    public static final int ERROR_NONE = 0;

    /** The camera's states, in CameraX's order (the order a camera passes them). */
    public enum InternalState {
        INITIALIZED,
        PENDING_OPEN,
        OPENING,
        OPENED,
        CLOSING,
        REOPENING,
        RELEASING,
        RELEASED
    }

    public volatile InternalState mState = InternalState.INITIALIZED;

    private final CameraManager mCameraManager;
    private final String mCameraId;
    private final Handler mHandler;
    public final StateCallback mStateCallback;

    /** The open camera device; null while the camera is closed. */
    public CameraDevice mCameraDevice;

    /** The error the device last reported; ERROR_NONE while there is none. */
    public int mCameraDeviceError = ERROR_NONE;

    /** The camera's use cases by id, with their session configs and flags. */
    public final UseCaseAttachState mUseCaseAttachState = new UseCaseAttachState();

    /** The settings the attached use cases leave on the camera. */
    public final Camera2CameraControlImpl mCameraControlInternal = new Camera2CameraControlImpl();

    /** The session the camera runs its use cases in. */
    public CaptureSession mCaptureSession = new CaptureSession();

    /** Sessions that were closed and whose release has not ended yet, with their release futures. */
    public final Map<CaptureSession, ListenableFuture<Void>> mReleasedCaptureSessions = new LinkedHashMap<>();

    /** Sessions still being configured that are to be released once configured. */
    public final Set<CaptureSession> mConfiguringForClose = new LinkedHashSet<>();

    /** Completes the user's release future once the camera is released; set by the release's resolver. */
    public CallbackToFutureAdapter.Completer<Void> mUserReleaseNotifier;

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
            setState(InternalState.OPENING);
        }
        try {
            mCameraManager.openCamera(mCameraId, mStateCallback, mHandler);
        } catch (CameraAccessException | SecurityException e) {
            mStateCallback.scheduleCameraReopen();
        }
    }

    public void setState(InternalState state) {
        debugLog("Transitioning camera internal state: " + mState + " --> " + state, null);
        mState = state;
    }

    /** Sets the capture session to the session configs of the use cases that are attached and active. */
    public void updateCaptureSessionConfig() {
        mCaptureSession.setSessionConfig(mUseCaseAttachState.getActiveAndAttachedSessionConfigs());
    }

    /**
     * CameraX adds its MeteringRepeating use case when only use cases without a repeating surface are attached and
     * removes it otherwise. The stand-in has no MeteringRepeating; what stays of the step is dropping the records
     * that are neither attached nor active any more (CameraX's UseCaseAttachState keeps none such).
     */
    public void addOrRemoveMeteringRepeatingUseCase() {
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, UseCaseAttachState.UseCaseAttachInfo> e : mUseCaseAttachState.mAttachedUseCasesToInfoMap.entrySet()) {
            if (!e.getValue().mAttached && !e.getValue().mActive) {
                gone.add(e.getKey());
            }
        }
        for (String id : gone) {
            mUseCaseAttachState.mAttachedUseCasesToInfoMap.remove(id);
        }
    }

    /** Opens the current session on the open device with the attached use cases' configs. */
    public void openCaptureSession() {
        Preconditions.checkState(mState == InternalState.OPENED);
        mCaptureSession.open(Preconditions.checkNotNull(mCameraDevice));
    }

    /** Puts a new session in place of the current one, with its configs, and releases the old one. */
    public ListenableFuture<Void> resetCaptureSession(boolean abortInFlightCaptures) {
        debugLog("Resetting Capture Session", null);
        CaptureSession oldCaptureSession = mCaptureSession;
        mCaptureSession = new CaptureSession();
        mCaptureSession.setSessionConfig(oldCaptureSession.getSessionConfig());
        return releaseSession(oldCaptureSession, abortInFlightCaptures);
    }

    /**
     * Closes and releases {@code captureSession}; it counts among the released sessions until the release ends,
     * when app.dispatch.CameraCloseListener closes the device if the camera is shutting down.
     */
    public ListenableFuture<Void> releaseSession(CaptureSession captureSession, boolean abortInFlightCaptures) {
        captureSession.close();
        ListenableFuture<Void> releaseFuture = captureSession.release(abortInFlightCaptures);
        debugLog("Releasing session in state " + mState.name(), null);
        mReleasedCaptureSessions.put(captureSession, releaseFuture);
        Futures.addCallback(releaseFuture, new CameraCloseListener(this, captureSession), MoreExecutors.directExecutor());
        return releaseFuture;
    }

    /** True once no closed session is still being released or configured for its release. */
    public boolean isSessionCloseComplete() {
        return mReleasedCaptureSessions.isEmpty() && mConfiguringForClose.isEmpty();
    }

    /**
     * Releases the session; once no session is left to release the device is closed (CameraCloseListener) and the
     * device's onClosed finishes the close.
     */
    public void closeCamera(boolean abortInFlightCaptures) {
        Preconditions.checkState(mState == InternalState.CLOSING || mState == InternalState.RELEASING
                || (mState == InternalState.REOPENING && mCameraDeviceError != ERROR_NONE));
        resetCaptureSession(abortInFlightCaptures);
    }

    /**
     * Ends a close: a closing camera goes back to INITIALIZED, a releasing one to RELEASED, and the user's release
     * future completes.
     */
    public void finishClose() {
        Preconditions.checkState(mState == InternalState.RELEASING || mState == InternalState.CLOSING);
        Preconditions.checkState(mReleasedCaptureSessions.isEmpty());
        mCameraDevice = null;
        if (mState == InternalState.CLOSING) {
            setState(InternalState.INITIALIZED);
        } else {
            setState(InternalState.RELEASED);
            if (mUserReleaseNotifier != null) {
                mUserReleaseNotifier.set(null);
                mUserReleaseNotifier = null;
            }
        }
    }

    /** Logs a message tagged with this camera, with the throwable when there is one. */
    public void debugLog(String message, Throwable throwable) {
        Log.d(TAG, String.format("{%s} %s", toString(), message), throwable);
    }

    /** The device callback: keeps the opened device, finishes a close, and reopens after an error or a disconnect. */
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
            this$0.mCameraDeviceError = ERROR_NONE;
            this$0.setState(InternalState.OPENED);
        }

        @Override
        public void onClosed(CameraDevice cameraDevice) {
            switch (this$0.mState) {
                case CLOSING:
                case RELEASING:
                    if (this$0.isSessionCloseComplete()) {
                        this$0.finishClose();
                    }
                    break;
                case REOPENING:
                    if (this$0.mCameraDeviceError != ERROR_NONE) {
                        scheduleCameraReopen();
                    } else {
                        this$0.tryOpenCameraDevice(false);
                    }
                    break;
                default:
                    this$0.debugLog("Camera closed while in state: " + this$0.mState, null);
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            onError(cameraDevice, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            this$0.mCameraDeviceError = error;
            cameraDevice.close();
            this$0.mCameraDevice = null;
            scheduleCameraReopen();
        }

        /** Cancels a pending reopen and posts a new one on the camera's handler. */
        void scheduleCameraReopen() {
            cancelScheduledReopen();
            this$0.setState(InternalState.REOPENING);
            mScheduledReopenRunnable = new ScheduledReopen(this);
            this$0.mHandler.postDelayed(mScheduledReopenRunnable, REOPEN_DELAY_MS);
        }

        /** Cancels the scheduled reopen; answers whether there was one to cancel. */
        public boolean cancelScheduledReopen() {
            ScheduledReopen pending = mScheduledReopenRunnable;
            if (pending == null) {
                return false;
            }
            this$0.debugLog("Cancelling scheduled re-open: " + pending, null);
            pending.cancel();
            this$0.mHandler.removeCallbacks(pending);
            mScheduledReopenRunnable = null;
            return true;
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
