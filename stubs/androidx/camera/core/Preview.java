// Stand-in for CameraX core (androidx.camera.core.Preview): the preview use case. No camera opens
// here, so no frames reach the surface provider; the preview keeps the provider it was given.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where a preview's frames go (a PreviewView's provider). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
