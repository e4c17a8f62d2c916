// Stand-in for CameraX core (androidx.camera.core.CameraXConfig): the configuration an Application provides.
package androidx.camera.core;

public final class CameraXConfig {
    private final String implementationName;

    public CameraXConfig(String implementationName) {
        this.implementationName = implementationName;
    }

    /** Which camera implementation the configuration names. */
    public String getImplementationName() {
        return implementationName;
    }

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
