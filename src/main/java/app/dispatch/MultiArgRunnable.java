package app.dispatch;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CaptureSession;

import java.io.IOException;

import http.ApiResponse;
import http.ExecutorCallAdapter;
import http.ExecutorCallAdapter$ExecutorCall$Delivery;
import http.ResponseCallback;

import okhttp3.Response;

import config.AppConfig;
import app.logs.ChatUtils;
import logging.TaggedLogger;
import app.request2.ApiRequest;
import app.request2.ResponseListener;
import app.text.StringDecoder;

/* Posted action with three captured arguments; kind selects which action runs. */
public final class MultiArgRunnable implements Runnable {
    /**
     * The constructor takes p0 before kind, and the fields follow the same order.
     */
    public final Object p0;
    public final int kind;
    public final Object p1;
    public final Object p2;

    public MultiArgRunnable(final Object p0, final int kind, final Object p1, final Object p2) {
        this.p0 = p0;
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final void run() {
        Object arg2 = p2;
        final Object arg1 = p1;
        final Object arg0 = p0;
        switch (kind) {
    case 0: {
        Camera2CameraImpl controller = (Camera2CameraImpl) arg0;
        CaptureSession request = (CaptureSession) arg1;
        Runnable runnable = (Runnable) arg2;
        // The request leaves pendingRequests before the runnable is attached. The runnable then
        // runs on the ChatUtils executor when the request's future completes.
        controller.mConfiguringForClose.remove(request);
        controller.releaseSession(request, false).addListener(runnable, ChatUtils.getInstance());
        break;
    }
    case 1: {
        ((VideoRendererEventListener.EventDispatcher) arg0).inputFormatChanged(
                (Format) arg1,
                (DecoderReuseEvaluation) arg2
        );
        break;
    }
    case 2: {
        ExecutorCallAdapter$ExecutorCall$Delivery call = (ExecutorCallAdapter$ExecutorCall$Delivery) arg0;
        ResponseCallback responseRef = (ResponseCallback) arg1;
        ApiResponse response = (ApiResponse) arg2;
        ExecutorCallAdapter.ExecutorCall outer = call.this$0;
        // Cancellation is checked when delivery runs. A call cancelled after its response arrived
        // still gets onFailure with an IOException, not onResponse.
        if (outer.call.isCanceled()) {
            responseRef.onFailure(new IOException(StringDecoder.decode("Can(cel)ed")));
        } else {
            responseRef.onResponse(outer, response);
        }
        break;
    }
    // Any kind other than 0 to 2 lands here. p1 is passed to the listener as the result, and p2
    // must be the okhttp Response.
    default: {
        ApiRequest request = (ApiRequest) arg0;
        Response response = (Response) arg2;
        TaggedLogger.Tag tag = ApiRequest.logger;
        try {
            ResponseListener listener = request.listener;
            // cacheResponse runs before the listener. An exception from either is logged with its
            // message and stack trace, and is rethrown only when AppConfig is strict.
            response.cacheResponse();
            listener.onSuccess(arg1);
        } catch (Exception ex) {
            TaggedLogger.error(ApiRequest.logger, StringDecoder.decode("net(wor)k r*esp+ons,e e-xce.pti/on=") + ex.getMessage());
            ex.printStackTrace();
            if (AppConfig.INSTANCE.strict) {
                throw ex;
            }
        }
    }
}
    }
}
