// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.CaptureSession; camera-camera2 is not among the
// libraries): one capture session of a camera, with the session configs of the use cases it runs and the device it
// is open on. Camera2CameraImpl sets its configs, opens it on the device, closes it and releases it;
// app.dispatch.SwitchRunnable kind 0 (CameraX's tryDetachUseCases) puts a fresh one in place when the camera closes.
// This was app.dispatch.CaptureSession before; its members now carry CameraX's names (config = getSessionConfig /
// setSessionConfig, release() = release(abortInFlightCaptures)).
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.SessionConfig;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CaptureSession {
    /**
     * The session configs of the use cases the session runs with. CameraX merges them into one SessionConfig with
     * its ValidatingBuilder; the stand-in's SessionConfig has no builder, so the session keeps them as they are.
     */
    private final List<SessionConfig> mSessionConfig = new ArrayList<>();

    /** The device the session is open on; null while it is closed. */
    CameraDevice mCameraDevice;

    public CaptureSession() {
    }

    /** The session configs the session runs with. */
    public List<SessionConfig> getSessionConfig() {
        return new ArrayList<>(mSessionConfig);
    }

    /** Replaces the session configs the session runs with. */
    public void setSessionConfig(Collection<SessionConfig> sessionConfig) {
        mSessionConfig.clear();
        mSessionConfig.addAll(sessionConfig);
    }

    /** Opens the session on {@code cameraDevice}. */
    public void open(CameraDevice cameraDevice) {
        this.mCameraDevice = cameraDevice;
    }

    /** Closes the session; its configs stay until they are replaced. */
    public void close() {
        this.mCameraDevice = null;
    }

    /**
     * Releases the session: it is closed, and with no capture in flight (the stand-in issues none) the release is
     * done at once, whether or not in-flight captures are to be aborted.
     */
    public ListenableFuture<Void> release(boolean abortInFlightCaptures) {
        close();
        return Futures.immediateFuture(null);
    }
}
