package app.dispatch;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.util.Rational;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.UseCaseAttachState;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;


/**
 * The camera core's controller of one camera: which use cases are attached, the capture session
 * built from them, the open device and the camera's state.
 *
 * Worked out from its callers: SwitchRunnable kind 0 (detaching use cases, then closing the camera
 * or rebuilding the session), TaskRunnable kind 0 (the posted detach, which resets the control in
 * any case), MultiArgRunnable kind 0 (releases a session that finished configuring),
 * CameraCloseListener (closes the device once a release ends) and app.ui11.UiCallbackDispatcher
 * (hands in the completer of the release future).
 */
public final class CameraController {
    private static final String TAG = "CameraController";

    /**
     * The camera's states. Nothing fixes their order; they are listed as a camera passes them, the
     * order CameraX's camera lifecycle uses.
     */
    public enum State { INITIALIZED, PENDING_OPEN, OPENING, OPENED, CLOSING, REOPENING, RELEASING, RELEASED }

    /** The settings the attached use cases leave on the camera. */
    public static final class Control {
        /** The preview's aspect ratio; null when no preview sets one. */
        public Rational previewConfig;

        private boolean active;

        /** Turns the control on or off with the camera. */
        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }

        /** Drops the settings the use cases left on the control. */
        public void reset() {
            previewConfig = null;
        }
    }

    /** A reopen of the camera that is scheduled after an error. */
    public static final class Reopener {
        /** The scheduled reopen; null when none is scheduled. */
        public Future<?> scheduled;

        /** Cancels the scheduled reopen; answers whether there was one to cancel. */
        public boolean cancel() {
            Future<?> pending = scheduled;
            if (pending == null) {
                return false;
            }
            pending.cancel(false);
            scheduled = null;
            return true;
        }
    }

    public final UseCaseAttachState attachState = new UseCaseAttachState();
    public final Control control = new Control();
    public final Reopener reopener = new Reopener();
    public CaptureSession session = new CaptureSession();
    public volatile State state = State.INITIALIZED;

    /** The open camera device; null while the camera is closed. */
    public CameraDevice device;

    /** Sessions that were closed and whose release has not ended yet. */
    public final Set<CaptureSession> closingRequests = new LinkedHashSet<>();

    /** Sessions still being configured that are to be released once configured. */
    public final Set<CaptureSession> pendingRequests = new LinkedHashSet<>();

    /**
     * The error the device reported; 0 while there is none. A reopening camera closes its device
     * after a session release only when this is set (CameraCloseListener).
     */
    public int openCount;

    /** Completes the release future once the camera is released; set by the release's attach. */
    public CallbackToFutureAdapter.Completer<Void> releaseCompleter;

    public void debugLog(String message, Throwable t) {
        Log.d(TAG, "{" + this + "} " + message, t);
    }

    public void setState(State newState) {
        debugLog("Transitioning camera internal state: " + state + " --> " + newState, null);
        state = newState;
    }

    /** Detaches {@code useCases} from the camera (SwitchRunnable kind 0 does the work). */
    public void detachUseCases(Collection<UseCase> useCases) {
        new SwitchRunnable(0, this, useCases).run();
    }

    /** Forgets the entries that are neither attached nor active any more. */
    public void refreshUseCases() {
        List<String> gone = new ArrayList<>();
        for (java.util.Map.Entry<String, UseCaseAttachState.UseCaseAttachInfo> e : attachState.mAttachedUseCasesToInfoMap.entrySet()) {
            if (!e.getValue().mAttached && !e.getValue().mActive) {
                gone.add(e.getKey());
            }
        }
        for (String id : gone) {
            attachState.mAttachedUseCasesToInfoMap.remove(id);
        }
    }

    /** Closes the current session. */
    public void resetSession() {
        session.close();
    }

    /** Puts the settings of the active use cases into the session. */
    public void updateSessionConfig() {
        session.config.clear();
        session.config.addAll(attachState.getActiveAndAttachedSessionConfigs());
    }

    /** Opens the session on the open device. */
    public void openSession() {
        if (device != null) {
            session.open(device);
        }
    }

    /** True once no closed session is still being released or configured for its release. */
    public boolean isIdle() {
        return closingRequests.isEmpty() && pendingRequests.isEmpty();
    }

    /**
     * Closes and releases {@code closing}; it counts among the closing sessions until the release
     * ends, when CameraCloseListener closes the device if the camera is shutting down.
     */
    public ListenableFuture<Void> getFuture(CaptureSession closing) {
        closing.close();
        ListenableFuture<Void> released = closing.release();
        debugLog("Releasing session in state " + state.name(), null);
        closingRequests.add(closing);
        Futures.addCallback(released, new CameraCloseListener(this, closing), MoreExecutors.directExecutor());
        return released;
    }

    /** Closes the device; when nothing is left to release the close finishes at once. */
    public void closeCamera() {
        CameraDevice d = device;
        if (d != null) {
            d.close();
            device = null;
        }
        if (isIdle()) {
            finishClose();
        }
    }

    /**
     * Ends a close: a closing camera goes back to INITIALIZED, a releasing one to RELEASED, and the
     * release future completes.
     */
    public void finishClose() {
        device = null;
        if (state == State.CLOSING) {
            setState(State.INITIALIZED);
        } else {
            setState(State.RELEASED);
            CallbackToFutureAdapter.Completer<Void> completer = releaseCompleter;
            if (completer != null) {
                completer.set(null);
                releaseCompleter = null;
            }
        }
    }
}
