/*
 * Issues the camera capture requests for one picture after the earlier focus and exposure steps
 * finish. It picks a capture bundle, checks its stage count, and builds one capture config per
 * stage carrying the request's rotation and JPEG quality. Each config becomes a future whose
 * action appends to a shared request list. The list is then submitted to camera control in one
 * call, and the combined stage results are transformed into the returned future.
 */
package app.call.runtime;

import android.util.Log;

import androidx.camera.core.impl.CaptureBundle;
import androidx.camera.core.impl.CaptureBundles;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import app.logs.ChatUtils;
import logtags.LogTags;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;

public final class TakePictureTransform implements AsyncFunction {
    public final SvgaItem session;
    public final SvgaItem.Request takeRequest;

    public TakePictureTransform(SvgaItem svgaItem, SvgaItem.Request request) {
        this.session = svgaItem;
        this.takeRequest = request;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object input) {
        Void unused = (Void) input;
        SvgaItem svgaItem = this.session;
        svgaItem.getClass();
        Log.d(LogTags.tag("ImageCapture"), "issueTakePicture", null);
        ArrayList futures = new ArrayList();
        ArrayList requests = new ArrayList();
        CaptureBundle bundle;
        String tagKey;
        // With a capture processor, resolveBundle gets no fallback, so a null result fails the
        // future; up to maxStages stages pass, e.g. maxStages 3 accepts three stages but rejects
        // four.
        if (svgaItem.captureProcessor != null) {
            bundle = svgaItem.resolveBundle(null);
            if (bundle == null) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle."));
            }
            if (bundle.getCaptureStages().size() > svgaItem.maxStages) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size"));
            }
            svgaItem.captureProcessor.setBundle(bundle);
            tagKey = svgaItem.captureProcessor.tagKey;
        } else {
            // Without a processor the single default bundle is the fallback, no tag key is used,
            // and any bundle with more than one stage is rejected.
            bundle = svgaItem.resolveBundle(CaptureBundles.singleDefaultCaptureBundle());
            if (bundle.getCaptureStages().size() > 1) {
                return Futures.immediateFailedFuture(new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1."));
            }
            tagKey = null;
        }
        for (CaptureStage stage : bundle.getCaptureStages()) {
            CaptureConfig.Builder builder = new CaptureConfig.Builder();
            CaptureConfig captureConfig = svgaItem.captureConfig;
            builder.setTemplateType(captureConfig.getTemplateType());
            builder.addImplementationOptions(captureConfig.getImplementationOptions());
            builder.addAllCameraCaptureCallbacks(Collections.unmodifiableList(svgaItem.sessionBuilder.getSingleCameraCaptureCallbacks()));
            builder.addSurface(svgaItem.deferrableSurface);
            builder.addImplementationOption(CaptureConfig.OPTION_ROTATION, this.takeRequest.rotation);
            builder.addImplementationOption(CaptureConfig.OPTION_JPEG_QUALITY, this.takeRequest.jpegQuality);
            // The stage's own implementation options are added after the shared template, rotation
            // and quality options.
            builder.addImplementationOptions(stage.getCaptureConfig().getImplementationOptions());
            if (tagKey != null) {
                // The stage id is tagged under the processor's key so each result can be matched
                // to its stage.
                builder.addTag(tagKey, stage.getId());
            }
            builder.addCameraCaptureCallback(svgaItem.metadataCallback);
            // getFuture runs the resolver at once, so requests is filled for every stage before
            // the single submission below.
            futures.add(androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new TakePictureAction(svgaItem, builder, requests, stage)));
        }
        svgaItem.getCameraControl().submitCaptureRequests(requests);
        // allAsList fails as soon as any stage fails, and on success it keeps the results in stage
        // order.
        return Futures.transform(Futures.allAsList(new ArrayList(futures)), new CameraXCallbackAdapter(0)::apply, ChatUtils.getInstance());
    }
}
