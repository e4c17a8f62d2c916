package app.call.runtime;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.CameraUnavailableException;
import androidx.core.os.HandlerCompat;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import app.call.ui2.CameraInternal;

import logtags.LogTags;

/**
 * One initialization attempt of the camera core (CameraX's initAndRetryRecursively step), worked
 * out from its callers: TwoArgResolver runs the first attempt on the core's camera executor and
 * InitRetry re-queues a later one, both with the time of the first attempt. An attempt sizes the
 * camera executor's pool from the device's camera ids, marks the instance INITIALIZED and
 * completes the initialize future. If that fails, it is retried through InitRetry on the core's
 * scheduler handler (under the "retry_token" token, which shutdown removes) while less than
 * {@link #RETRY_TIMEOUT_MILLIS} have passed since the first attempt; after that the future fails.
 * No camera is opened.
 */
public final class InitAttempt implements Runnable {
    /** How long failed attempts are retried, from the first attempt (CameraX's value). */
    public static final long RETRY_TIMEOUT_MILLIS = 3000L;
    /** Pause between attempts (CameraX's value). */
    public static final long RETRY_SLEEP_MILLIS = 500L;

    public final HostBonus controller;
    public final Context context;
    public final Executor executor;
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
    public final long startTime;

    public InitAttempt(HostBonus controller, Context context, Executor executor, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, long startTime) {
        this.controller = controller;
        this.context = context;
        this.executor = executor;
        this.completer = completer;
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (this.executor instanceof CameraExecutor) {
                ((CameraExecutor) this.executor).updateThreadPoolSize(new DeviceCameras(this.context));
            }
            synchronized (this.controller.stateLock) {
                this.controller.state = HostBonus.InternalState.INITIALIZED;
            }
            this.completer.set(null);
        } catch (RuntimeException e) {
            long now = SystemClock.elapsedRealtime();
            if (now - this.startTime < RETRY_TIMEOUT_MILLIS) {
                Log.w(LogTags.tag("CameraX"), "Retry init. Start time " + this.startTime + " current time " + now, e);
                HandlerCompat.postDelayed(this.controller.handler, new InitRetry(this.controller, this.executor, this.startTime, this.completer), "retry_token", RETRY_SLEEP_MILLIS);
            } else {
                this.completer.setException(e);
            }
        }
    }

    /** The device's cameras as the system camera service lists them. */
    static final class DeviceCameras implements CameraInternal {
        private final Context context;

        DeviceCameras(Context context) {
            this.context = context;
        }

        @Override
        public Set<String> getAvailableCameraIds() throws CameraUnavailableException {
            CameraManager manager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                return new LinkedHashSet<>();
            }
            try {
                return new LinkedHashSet<>(Arrays.asList(manager.getCameraIdList()));
            } catch (CameraAccessException e) {
                throw new CameraUnavailableException(e.getReason(), e);
            }
        }
    }
}
