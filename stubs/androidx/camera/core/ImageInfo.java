// Stand-in for CameraX core (androidx.camera.core.ImageInfo): the metadata of one camera image. SizedCropSource
// and ForwardingImageProxy hold and hand it on; DispatchRunnable kind 1 (ImageCapture handing a picture to its
// saver) reads the rotation.
package androidx.camera.core;

public interface ImageInfo {
    /** Degrees (0, 90, 180 or 270) the image must be turned clockwise to stand upright. */
    int getRotationDegrees();
}
