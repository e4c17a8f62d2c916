package app.call.ui2;

import app.call.runtime.ImageSource;

/**
 * A camera as CameraSelector hands it back after filtering (CameraX's CameraInfo): one of the
 * image sources the filters narrow, telling which way its lens faces. CameraIdFilter keeps the
 * cameras whose lens faces the way it asks for.
 */
public interface CameraInfo extends ImageSource {
    /** The lens facing (0 back, 1 front, as CameraSelector's defaults ask for), or null when unknown. */
    Integer getLensFacing();
}
