/*
 * Runs one of several queued tasks, chosen by kind, with target and payload cast to what that task
 * needs. Kind 0 asks the camera for an auto-exposure precapture trigger on behalf of a
 * CallbackToFutureAdapter completer; kind 2 logs a predicted click event; any other kind does
 * nothing.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.FocusMeteringControl;
import app.events7.ButtonClickListener;

import java.util.Collections;
import java.util.HashSet;

public final class DispatchTask implements Runnable {
    // Selects which of the merged tasks run() performs.
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2CameraControlImpl owner = (Camera2CameraControlImpl) this.target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.payload;
                FocusMeteringControl captureState = owner.mFocusMeteringControl;
                // With focus metering inactive, no request is sent and the future fails with
                // OperationCanceledException; a null completer means nothing is reported.
                if (!captureState.mIsActive) {
                    if (completer != null) {
                        completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                    }
                } else {
                    // Builds a single capture request with template type 1 on the repeating
                    // surfaces, carrying the AE precapture trigger option set to 1.
                    CaptureConfig.Builder captureRequestBuilder = new CaptureConfig.Builder();
                    captureRequestBuilder.setTemplateType(1);
                    captureRequestBuilder.setUseRepeatingSurface(true);
                    Camera2ImplConfig.Builder requestParamsBuilder = new Camera2ImplConfig.Builder();
                    requestParamsBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1);
                    captureRequestBuilder.addImplementationOptions(requestParamsBuilder.build());
                    // The completer is handed to a DownloadListener registered as the request's
                    // capture callback; on the active path this task itself never completes it.
                    captureRequestBuilder.addCameraCaptureCallback(new DownloadListener(completer));
                    // The request is submitted through the metering control's camera control as a
                    // one-element list.
                    captureState.mCameraControl.submitCaptureRequestsInternal(Collections.singletonList(captureRequestBuilder.build()));
                }
                return;
            case 2:
                String categoryName = (String) this.target;
                String eventName = (String) this.payload;
                HashSet trackedEvents = ButtonClickListener.trackedHashes;
                // The category and event name are logged with an empty float array.
                ButtonClickListener.ClickTrackingHelper.logPredictedEvent(categoryName, eventName, new float[0]);
                return;
            // Kinds 1, 3 and 4 up, library lambdas that the app does not post, stand in the
            // kept-out DispatchLibraryInternals.java.
        }
    }
}
