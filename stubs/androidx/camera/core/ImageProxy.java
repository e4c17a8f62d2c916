// Stand-in for CameraX core (androidx.camera.core.ImageProxy): one camera image, released by close().
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
