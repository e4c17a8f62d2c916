/*
 * Resolves a capture future by attaching a completer-backed callback to a capture request and
 * queuing that request in the caller's list. The future completes when the camera reports through
 * CaptureCompleterCallback.
 */
package app.call.runtime;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;

public final class TakePictureAction implements CallbackToFutureAdapter.Resolver {
    public final CaptureConfig.Builder captureConfigBuilder;
    public final CaptureStage captureStage;
    public final SvgaItem imageCapture;
    public final List captureStages;

    public TakePictureAction(SvgaItem svgaItem, CaptureConfig.Builder builder, ArrayList arrayList, CaptureStage captureStage) {
        this.imageCapture = svgaItem;
        this.captureConfigBuilder = builder;
        this.captureStages = arrayList;
        this.captureStage = captureStage;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.imageCapture.getClass();
        CaptureCompleterCallback imageCaptureCallback = new CaptureCompleterCallback(completer);
        CaptureConfig.Builder builder = this.captureConfigBuilder;
        // The callback is added before build so that the built configuration includes it.
        builder.addCameraCaptureCallback(imageCaptureCallback);
        CaptureConfig captureConfig = builder.build();
        // Appended to the caller's list; sending it is up to whoever owns that list.
        this.captureStages.add(captureConfig);
        this.captureStage.getId();
        // The returned string only tags the future in its debug text.
        return "issueTakePicture[stage=0]";
    }
}
