package app.call.ui2;

import androidx.camera.core.CameraUnavailableException;

import java.util.Set;

/**
 * The camera source that CameraExecutor sizes its thread pool from: it lists the ids of the
 * cameras it can open, and throws CameraUnavailableException when the camera service cannot
 * list them.
 */
public interface CameraInternal {
    Set<String> getAvailableCameraIds() throws CameraUnavailableException;
}
