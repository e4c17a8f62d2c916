package app.camera.config;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

/**
 * One output of a capture session: its surface, and the camera2 OutputConfiguration for it (made
 * on first use, for the configuration-based session calls).
 */
public final class OutputConfigEntry {
    private final Surface surface;
    private OutputConfiguration configuration;

    public OutputConfigEntry(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public OutputConfiguration unwrap() {
        if (configuration == null) {
            configuration = new OutputConfiguration(surface);
        }
        return configuration;
    }
}
