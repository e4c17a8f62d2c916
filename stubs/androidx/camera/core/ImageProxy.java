// Stand-in for CameraX core (androidx.camera.core.ImageProxy): one camera image, released by close(), with
// the size, crop rectangle and image info that ForwardingImageProxy and its subclasses in app.call.runtime
// (SingleCloseSource, SizedCropSource) read.
package androidx.camera.core;

import android.graphics.Rect;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    Rect getCropRect();

    ImageInfo getImageInfo();
}
