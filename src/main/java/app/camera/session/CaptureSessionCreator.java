/*
 * Opens a camera capture session on the held CameraDevice from a SessionConfigHolder, choosing
 * among reprocessable, constrained high-speed and regular sessions. configure checks
 * preconditions, wraps the caller's executor and callback in a SessionStateCallback, and turns the
 * outputs into a surface list. It then passes everything, with the handler from SessionParams, to
 * the device call; the opened session arrives later through that state callback.
 */
package app.camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;

import app.camera.config.InputConfigHolder;
import app.camera.config.SessionConfigHolder;
import app.camera.session.CaptureSessionCallbacks.SessionStateCallback;

import java.util.ArrayList;
import java.util.Objects;

public class CaptureSessionCreator extends SessionCreatorBase {
    @Override
    public void configure(SessionConfigHolder sessionConfigHolder) throws CameraAccessException {
        CameraDevice cameraDevice = this.device;
        SessionCreatorBase.checkPreconditions(cameraDevice, sessionConfigHolder);
        SessionConfigHolder.SessionDetails sessionDetails = sessionConfigHolder.details;
        SessionStateCallback sessionStateCallback = new SessionStateCallback(sessionDetails.getExecutor(), sessionDetails.getCallback());
        ArrayList surfaces = SessionCreatorBase.toSurfaceList(sessionDetails.getOutputs());
        SessionParams sessionParams = (SessionParams) this.params;
        // Dereferences the params so that a null SessionParams fails here with a
        // NullPointerException before any session is requested.
        sessionParams.getClass();
        InputConfigHolder inputConfig = sessionDetails.getInputConfig();
        Handler handler = sessionParams.handler;
        // An input configuration wins over the session type: when one is present, a type-1 session
        // is still opened as reprocessable.
        if (inputConfig != null) {
            InputConfiguration inputConfiguration = inputConfig.impl.unwrap();
            Objects.requireNonNull(inputConfiguration);
            cameraDevice.createReprocessableCaptureSession(inputConfiguration, surfaces, sessionStateCallback, handler);
        } else if (sessionDetails.getSessionType() == 1) {
            cameraDevice.createConstrainedHighSpeedCaptureSession(surfaces, sessionStateCallback, handler);
        } else {
            cameraDevice.createCaptureSession(surfaces, sessionStateCallback, handler);
        }
    }

    public CaptureSessionCreator(CameraDevice cameraDevice, SessionParams sessionParams) {
        super(cameraDevice, sessionParams);
    }
}
