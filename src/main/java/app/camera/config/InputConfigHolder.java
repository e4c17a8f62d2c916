package app.camera.config;

import android.hardware.camera2.params.InputConfiguration;

/**
 * The input of a reprocessable capture session: width, height and image format of the images fed
 * back to the camera; impl.unwrap() gives the camera2 InputConfiguration.
 */
public final class InputConfigHolder {
    public final Impl impl;

    public InputConfigHolder(int width, int height, int format) {
        this.impl = new Impl(new InputConfiguration(width, height, format));
    }

    /** Holds the camera2 InputConfiguration. */
    public static final class Impl {
        private final InputConfiguration configuration;

        Impl(InputConfiguration configuration) {
            this.configuration = configuration;
        }

        public InputConfiguration unwrap() {
            return configuration;
        }
    }
}
