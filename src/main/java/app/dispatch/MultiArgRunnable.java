/*
 * Runs one of four deferred actions on three captured arguments, chosen by kind. Kind 0 drops a
 * capture session from the camera's closing set and releases it. Kind 1 forwards a format change
 * to a video renderer dispatcher. Kind 2 delivers a Retrofit response through the library's
 * callback-executor lambda. Any other kind hands arg1 to an ApiRequest's success listener. Each
 * argument must have the type its branch casts it to, or run() throws ClassCastException.
 */
package app.dispatch;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CaptureSession;

import java.io.IOException;

import retrofit2.Callback;

import okhttp3.Response;

import config.AppConfig;
import app.logs.ChatUtils;
import app.util6.Logger;
import app.request2.ApiRequest;
import app.request2.ResponseListener;
import app.text.StringDecoder;
import reflect.ReflectUtils;

/* Posted action with three captured arguments; kind selects which action runs. */
public final class MultiArgRunnable implements Runnable {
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
        // The session leaves mConfiguringForClose before its release starts, and the release is
        // not forced (false). runnable runs on the executor from ChatUtils.getInstance() once the
        // release future is done, whether it succeeded or failed.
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
        deliverResponse(arg0, (Callback) arg1, (retrofit2.Response) arg2);
        break;
    }
    default: {
        ApiRequest request = (ApiRequest) arg0;
        Response response = (Response) arg2;
        Logger.LogTag tag = ApiRequest.logger;
        try {
            ResponseListener listener = request.listener;
            response.cacheResponse();
            listener.onSuccess(arg1);
        } catch (Exception ex) {
            Logger.error(ApiRequest.logger, StringDecoder.decode("net(wor)k r*esp+ons,e e-xce.pti/on=") + ex.getMessage());
            ex.printStackTrace();
            if (AppConfig.INSTANCE.strict) {
                throw ex;
            }
        }
    }
}
    }
    /**
     * Retrofit's response delivery on the callback executor: arg0 is the package-private
     * DefaultCallAdapterFactory.ExecutorCallbackCall$1, whose one (Callback, Response) lambda,
     * lambda$onResponse$0, answers onFailure(call, IOException("Canceled")) when the call was
     * cancelled and onResponse(call, response) otherwise. It is reached by reflection; what it
     * throws is rethrown as is.
     */
    private static void deliverResponse(Object delivery, Callback callback, retrofit2.Response response) {
        Class<?> owner;
        try {
            // The class is resolved on every delivery, with no caching. If it is absent, the
            // ClassNotFoundException is wrapped in IllegalStateException.
            owner = Class.forName("retrofit2.DefaultCallAdapterFactory$ExecutorCallbackCall$1");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectUtils.invokeDeclared(owner, "lambda$onResponse$0", new Class<?>[] {Callback.class, retrofit2.Response.class}, delivery, callback, response);
    }
}
