// Stand-in for CameraX's process-wide core (androidx.camera.core.CameraX; camera-core is not served here), under
// the name the vendored CameraX pieces in app.call.runtime give it. Written from those callers: InitCallback and
// CameraXFileCallback/CameraStateAdapter (the static instance, its lock and the initialize/shutdown futures),
// InitializeFunction and DispatchRunnable kind 0 (the per-instance state machine and its lock), InitRetry (the
// application context), TwoArgTask and TwoArgResolver (the camera executor and scheduler thread) and
// DispatchRunnable's shutdown (the scheduler handler and the instance's shutdown future), CallbackDispatcher2's
// shutdown step (the camera registry and executor, read there as CameraCore, and TwoArgTask kind 0 after it).
// It opens no camera.
package app.call.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import app.call.ui2.CameraRegistry;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class HostBonus {

    /** Guards {@link #instance}, {@link #initializeFuture} and {@link #shutdownFuture} (CameraX's INSTANCE_LOCK). */
    public static final Object LOCK = new Object();

    /** The initialized instance, or null before initialization and after a failed one or a shutdown. */
    public static HostBonus instance;

    /** The last initialization's outcome; fails until an initialization has been started. */
    public static ListenableFuture<Void> initializeFuture =
            Futures.immediateFailedFuture(new IllegalStateException("CameraX is not initialized."));

    /** The last shutdown's outcome; already done while nothing has been shut down. */
    public static ListenableFuture<Void> shutdownFuture = Futures.immediateFuture(null);

    /** Where one instance stands between creation and shutdown. */
    public enum InternalState {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED,
        SHUTDOWN
    }

    /** Guards {@link #state} and {@link #shutdownInternalFuture}. */
    public final Object stateLock = new Object();

    public InternalState state = InternalState.UNINITIALIZED;

    /** This instance's own shutdown; already done until the instance is shut down. */
    public ListenableFuture<?> shutdownInternalFuture = Futures.immediateFuture(null);

    public final Context appContext;

    /** The cameras this core knows (CameraX's camera repository); CallbackDispatcher2's shutdown releases them. */
    public final CameraRegistry registry = new CameraRegistry();

    /** Runs camera work. */
    public final Executor cameraExecutor;

    /** The thread behind {@link #handler}, quit when the instance shuts down. */
    public final HandlerThread schedulerThread;

    /** Schedules initialization retries (posted with the "retry_token" token). */
    public final Handler handler;

    public HostBonus(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cameraExecutor = new CameraExecutor();
        this.schedulerThread = new HandlerThread("CameraX-scheduler", Process.THREAD_PRIORITY_BACKGROUND);
        this.schedulerThread.start();
        this.handler = new Handler(this.schedulerThread.getLooper());
    }
}
