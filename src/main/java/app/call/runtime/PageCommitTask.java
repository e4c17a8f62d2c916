package app.call.runtime;

import androidx.camera.core.impl.CameraCaptureResult;

/**
 * The capture-result check of a take-picture run's first step (CameraX ImageCapture's
 * getPreCaptureStateIfNeeded): the first capture result the session reports ends the check, and
 * the run's auto-focus and AE steps start from it. TwoArgCallback hands it to the session's
 * CaptureCallbackChecker when 3A convergence is checked or the flash is on auto.
 */
public final class PageCommitTask implements SvgaItem.CaptureResultChecker<CameraCaptureResult> {

    @Override
    public CameraCaptureResult check(CameraCaptureResult result) {
        return result;
    }
}
