// Stand-in for CameraX core (androidx.camera.core.CameraXConfig): the configuration an Application provides.
package androidx.camera.core;

public final class CameraXConfig {
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
