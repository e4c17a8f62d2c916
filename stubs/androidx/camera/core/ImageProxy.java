// Stand-in for CameraX core (androidx.camera.core.ImageProxy): one camera image, released by close(), with
// the size, crop rectangle and image info that ForwardingImageProxy and its subclasses in app.call.runtime
// (SingleCloseSource, SizedCropSource) read, and the format and planes that app.call.runtime.ResultDeliveryTask
// (ImageCapture's image saver) writes out.
package androidx.camera.core;

import android.graphics.Rect;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    Rect getCropRect();

    ImageInfo getImageInfo();

    /** The image's format, an android.graphics.ImageFormat constant (JPEG for a captured picture). */
    int getFormat();

    /** The image's planes: one for a JPEG, three for YUV_420_888. */
    PlaneProxy[] getPlanes();

    /** One plane of an image. */
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
