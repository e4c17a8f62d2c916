package app.dispatch;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.SessionConfig;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * One capture session of a camera: the settings of the use cases it runs with and the device it is
 * open on.
 *
 * Worked out from its callers: app.dispatch.SwitchRunnable kind 0 puts a fresh session in place
 * when the camera closes, and CameraController sets the session's settings, opens it on the device,
 * closes it and releases it.
 */
public final class CaptureSession {
    /** The settings of the use cases the session runs with. */
    public final List<SessionConfig> config = new ArrayList<>();

    /** The device the session is open on; null while it is closed. */
    public CameraDevice device;

    /** Opens the session on {@code device}. */
    public void open(CameraDevice device) {
        this.device = device;
    }

    /** Closes the session; its settings stay until they are replaced. */
    public void close() {
        this.device = null;
    }

    /**
     * Releases the session: it is closed, and with no capture left in flight the release is done
     * at once.
     */
    public ListenableFuture<Void> release() {
        close();
        return Futures.immediateFuture(null);
    }
}
