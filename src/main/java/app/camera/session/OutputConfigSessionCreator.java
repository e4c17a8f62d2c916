/*
 * Opens capture sessions like its parent but describes outputs as OutputConfiguration objects
 * instead of bare surfaces, so the device calls that accept configurations are used. The branch
 * order matches the parent: an input configuration first, then session type 1, then a regular
 * session.
 */
package app.camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;

import app.camera.config.InputConfigHolder;
import app.camera.config.OutputConfigEntry;
import app.camera.config.SessionConfigHolder;
import app.camera.session.CaptureSessionCallbacks.SessionStateCallback;

import java.util.List;
import java.util.Objects;

public class OutputConfigSessionCreator extends CaptureSessionCreator {
    @Override
    public void configure(SessionConfigHolder sessionConfigHolder) throws CameraAccessException {
        CameraDevice cameraDevice = this.device;
        SessionCreatorBase.checkPreconditions(cameraDevice, sessionConfigHolder);
        SessionConfigHolder.SessionDetails sessionDetails = sessionConfigHolder.details;
        SessionStateCallback sessionStateCallback = new SessionStateCallback(sessionDetails.getExecutor(), sessionDetails.getCallback());
        List<OutputConfigEntry> outputs = sessionDetails.getOutputs();
        SessionParams sessionParams = (SessionParams) this.params;
        sessionParams.getClass();
        InputConfigHolder inputConfig = sessionDetails.getInputConfig();
        Handler handler = sessionParams.handler;
        if (inputConfig != null) {
            InputConfiguration inputConfiguration = inputConfig.impl.unwrap();
            // requireNonNull stops an input holder that unwraps to null before the reprocessable
            // call is made.
            Objects.requireNonNull(inputConfiguration);
            cameraDevice.createReprocessableCaptureSessionByConfigurations(inputConfiguration, SessionConfigHolder.toOutputConfigurations(outputs), sessionStateCallback, handler);
        } else if (sessionDetails.getSessionType() == 1) {
            // The constrained high-speed call accepts only a surface list, so this branch alone
            // flattens the outputs to surfaces and drops any per-output settings.
            cameraDevice.createConstrainedHighSpeedCaptureSession(SessionCreatorBase.toSurfaceList(outputs), sessionStateCallback, handler);
        } else {
            // Regular sessions receive the converted OutputConfiguration list rather than
            // surfaces.
            cameraDevice.createCaptureSessionByOutputConfigurations(SessionConfigHolder.toOutputConfigurations(outputs), sessionStateCallback, handler);
        }
    }

    public OutputConfigSessionCreator(CameraDevice cameraDevice, SessionParams sessionParams) {
        super(cameraDevice, sessionParams);
    }
}
