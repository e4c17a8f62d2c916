package app.call.runtime;

import android.util.Log;

import app.call.ui2.RequestConfig;
import app.call.ui2.Stage;
import app.call.ui2.StageBundle;
import app.logs.ChatUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds one capture request per stage of the resolved bundle and merges their futures into one
 * result.
 */
public final class TakePictureTransform implements FutureKit.AsyncFunction {
    public final SvgaItem session;
    public final SvgaItem.TakeRequest takeRequest;

    public TakePictureTransform(SvgaItem svgaItem, SvgaItem.TakeRequest request) {
        this.session = svgaItem;
        this.takeRequest = request;
    }

    @Override // callbacks.FutureKit.AsyncFunction
    public final ListenableFuture apply(Object input) {
        Void unused = (Void) input;
        SvgaItem svgaItem = this.session;
        svgaItem.getClass();
        Log.d(ScreenContext.tag("ImageCapture"), "issueTakePicture", null);
        ArrayList futures = new ArrayList();
        ArrayList requests = new ArrayList();
        StageBundle bundle;
        String tagKey;
        // With a processor, the bundle must be non-null and have at most maxStages stages. Without
        // one, at most one stage is allowed. Violations return a failed future rather than
        // throwing.
        if (svgaItem.captureProcessor != null) {
            bundle = svgaItem.resolveBundle(null);
            if (bundle == null) {
                return new FutureKit.Immediate.Failed(new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle."));
            }
            if (((StageBundles.BundleImpl) bundle).stages.size() > svgaItem.maxStages) {
                return new FutureKit.Immediate.Failed(new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size"));
            }
            svgaItem.captureProcessor.setBundle(bundle);
            tagKey = svgaItem.captureProcessor.tagKey;
        } else {
            bundle = svgaItem.resolveBundle(StageBundles.defaultBundle());
            if (((StageBundles.BundleImpl) bundle).stages.size() > 1) {
                return new FutureKit.Immediate.Failed(new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1."));
            }
            tagKey = null;
        }
        for (Stage stage : ((StageBundles.BundleImpl) bundle).stages) {
            RequestConfig.Builder builder = new RequestConfig.Builder();
            RequestConfig captureConfig = svgaItem.captureConfig;
            builder.templateType = captureConfig.templateType;
            builder.addOptions(captureConfig.options);
            builder.addCallbacks(Collections.unmodifiableList(svgaItem.sessionBuilder.callbacks));
            builder.surfaces.add(svgaItem.deferrableSurface);
            // The order is session options, then this request's rotation and quality, then the
            // stage's own options.
            builder.mutableOptions.insertOption(RequestConfig.OPTION_ROTATION, this.takeRequest.rotation);
            builder.mutableOptions.insertOption(RequestConfig.OPTION_JPEG_QUALITY, this.takeRequest.jpegQuality);
            builder.addOptions(stage.getRequestConfig().options);
            // tagKey is non-null only with a processor, so only those requests are tagged.
            if (tagKey != null) {
                stage.getId();
                builder.tagBundle.tags.put(tagKey, 0);
            }
            builder.addCallback(svgaItem.metadataCallback);
            // TakePictureAction fills requests, and all of them are submitted in a single call
            // after the loop. An empty bundle submits an empty list.
            futures.add(androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new TakePictureAction(svgaItem, builder, requests, stage)));
        }
        svgaItem.getCameraControl().submitRequests(requests);
        return FutureKit.Ops.transform(new FutureKit.ListFuture(new ArrayList(futures), true, ChatUtils.getInstance()), new FutureKit.FunctionAdapter(new CameraXCallbackAdapter(0)), ChatUtils.getInstance());
    }
}
