package app.camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;

import app.camera.config.OutputConfigEntry;
import app.camera.config.SessionConfigHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Creates capture sessions on one camera device from a SessionConfigHolder. This base uses the
 * oldest camera2 call (a plain surface list, no reprocessing or high-speed); subclasses use the
 * newer calls.
 */
public class SessionCreatorBase {
    public final CameraDevice device;
    /** The creator's parameters (a SessionParams for the creators in this package). */
    public final Object params;

    public SessionCreatorBase(CameraDevice device, Object params) {
        this.device = device;
        this.params = params;
    }

    /** The device, the settings and their callback and executor must all be there. */
    public static void checkPreconditions(CameraDevice device, SessionConfigHolder sessionConfigHolder) {
        Objects.requireNonNull(device);
        Objects.requireNonNull(sessionConfigHolder);
        Objects.requireNonNull(sessionConfigHolder.details.getCallback());
        Objects.requireNonNull(sessionConfigHolder.details.getExecutor());
    }

    /** The surface of each output, in order. */
    public static ArrayList<Surface> toSurfaceList(List<OutputConfigEntry> outputs) {
        ArrayList<Surface> surfaces = new ArrayList<>(outputs.size());
        for (OutputConfigEntry entry : outputs) {
            surfaces.add(entry.getSurface());
        }
        return surfaces;
    }

    public void configure(SessionConfigHolder sessionConfigHolder) throws CameraAccessException {
        checkPreconditions(device, sessionConfigHolder);
        SessionConfigHolder.SessionDetails sessionDetails = sessionConfigHolder.details;
        CaptureSessionCallbacks.SessionStateCallback callback =
                new CaptureSessionCallbacks.SessionStateCallback(sessionDetails.getExecutor(), sessionDetails.getCallback());
        device.createCaptureSession(toSurfaceList(sessionDetails.getOutputs()), callback, ((SessionParams) params).handler);
    }
}
