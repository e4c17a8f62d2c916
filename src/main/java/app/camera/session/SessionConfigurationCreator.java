/*
 * Opens a session from a ready SessionConfiguration, which itself carries the session type,
 * outputs, executor and state callback. The handler in SessionParams, the parent's precondition
 * check and its branching are not used here.
 */
package app.camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import app.camera.config.SessionConfigHolder;

import java.util.Objects;

public final class SessionConfigurationCreator extends OutputConfigSessionCreator {
    @Override
    public final void configure(SessionConfigHolder sessionConfigHolder) throws CameraAccessException {
        CameraDevice cameraDevice = this.device;
        SessionConfiguration sessionConfig = (SessionConfiguration) sessionConfigHolder.details.getSessionConfiguration();
        // A holder without a configuration throws here, before the device is touched.
        Objects.requireNonNull(sessionConfig);
        cameraDevice.createCaptureSession(sessionConfig);
    }

    public SessionConfigurationCreator(CameraDevice cameraDevice, SessionParams sessionParams) {
        super(cameraDevice, sessionParams);
    }
}
