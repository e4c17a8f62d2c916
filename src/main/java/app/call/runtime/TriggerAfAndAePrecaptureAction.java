/*
 * Takes the latest capture result, may trigger autofocus, and decides from the flash mode whether
 * to trigger AE precapture. Both flags are recorded in the shared TakePictureState, where
 * WaitForAeConvergenceAction reads aePrecaptureTriggered. The returned future is the precapture
 * future when one is triggered; otherwise it is an already-completed null.
 */
package app.call.runtime;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.core.impl.CameraCaptureMetaData.AeState;
import androidx.camera.core.impl.CameraCaptureMetaData.AfMode;
import androidx.camera.core.impl.CameraCaptureMetaData.AfState;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import app.logs.ChatUtils;
import logtags.LogTags;

public final class TriggerAfAndAePrecaptureAction implements AsyncFunction {
    public final SvgaItem captureState3;
    public final SvgaItem.TakePictureState takePictureState;

    public TriggerAfAndAePrecaptureAction(SvgaItem imageCapture, SvgaItem.TakePictureState captureState) {
        this.takePictureState = captureState;
        this.captureState3 = imageCapture;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        androidx.camera.core.impl.CameraCaptureResult captureResult = (androidx.camera.core.impl.CameraCaptureResult) obj;
        SvgaItem captureState3 = this.captureState3;
        captureState3.getClass();
        SvgaItem.TakePictureState takePictureState = this.takePictureState;
        // Stored first so that the checks below and later steps read the same result.
        takePictureState.captureResult = captureResult;
        // Autofocus is triggered only when convergence checking is on, the AF mode is
        // ON_MANUAL_AUTO and AF is inactive. Its future is not awaited; only CameraCleanupTask
        // listens to it.
        if (captureState3.check3AConverged && captureResult.getAfMode() == AfMode.ON_MANUAL_AUTO && takePictureState.captureResult.getAfState() == AfState.INACTIVE) {
            String tag = LogTags.tag("ImageCapture");
            Log.d(tag, "triggerAf", null);
            takePictureState.afTriggered = true;
            captureState3.getCameraControl().triggerAf().addListener(new CameraCleanupTask(0), ChatUtils.getInstance());
        }
        int flashMode = captureState3.getFlashMode();
        // Flash mode 0 triggers precapture only when AE reports FLASH_REQUIRED, mode 1 always
        // triggers it, mode 2 never does, and any other value throws AssertionError.
        if (flashMode != 0) {
            if (flashMode == 1) {
                String tag2 = LogTags.tag("ImageCapture");
                Log.d(tag2, "triggerAePrecapture", null);
                takePictureState.aePrecaptureTriggered = true;
                return captureState3.getCameraControl().triggerAePrecapture();
            }
            if (flashMode != 2) {
                throw new AssertionError(captureState3.getFlashMode());
            }
        } else if (takePictureState.captureResult.getAeState() == AeState.FLASH_REQUIRED) {
            String tag3 = LogTags.tag("ImageCapture");
            Log.d(tag3, "triggerAePrecapture", null);
            takePictureState.aePrecaptureTriggered = true;
            return captureState3.getCameraControl().triggerAePrecapture();
        }
        return Futures.immediateFuture(null);
    }
}
