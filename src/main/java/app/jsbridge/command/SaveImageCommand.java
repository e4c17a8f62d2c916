/*
 * Bridge handler that downloads an image from a URL parameter and saves it to the device gallery,
 * returning an OK response with the file name or an error response. handle suspends on a
 * cancellable continuation, queues an OkHttp request with DownloadCallback, and returns the
 * continuation's result so the caller resumes only when download and save are done. saveToGallery
 * is the second suspension: it creates a MediaStore entry through MediaSaver and launches
 * MediaStoreSaveCoroutine, waiting for its Boolean. getContext gives the helper classes access to
 * the private context.
 */
package app.jsbridge.command;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.alnera.lib.js_bridge.model.JsResponseBody;


import kotlin.Result;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.response.ResponseFactory;
import app.text.AppHelper;
import analytics2.GarveFenUtils;
import bridge.LogFacade;
import handler.BridgeHandler;

import java.io.File;
import java.net.URL;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.coroutine.ResultBox;

public final class SaveImageCommand implements BridgeHandler {
    public static final Companion Companion = new Companion();
    public static final String NAME = "saveImage";
    public static final String TAG = "CommandSaveImage";

    private final Context context;

    /**
     * A single client with default settings is built for each command instance and reused for
     * every download.
     */
    private final OkHttpClient okHttpClient;

    public SaveImageCommand(Context context) {
        this.context = context;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        this.okHttpClient = builder.build();
    }

    @Override
    public final Object handle(Map<String, ? extends Object> data, Continuation<? super JsResponseBody> $completion) {
        LogFacade.INSTANCE.d("508b525", "05674189d27" + data);
        // Resume mode 1 with an intercepted continuation, so the result is dispatched back onto
        // the caller's dispatcher; initCancellability links the wait to the caller's Job.
        CancellableContinuationImpl cont = new CancellableContinuationImpl<JsResponseBody>(IntrinsicsKt.intercepted($completion), 1);
        cont.initCancellability();
        Object outcome;
        try {
            Object o = null;
            if (data != null) {
                o = data.get(AppHelper.decode("url"));
            }
            // A value that is not a String counts as missing, the same as null data or an absent
            // entry.
            String url = o instanceof String ? (String) o : null;
            if (url == null) {
                url = AppHelper.decode("");
            }
            if (url.length() == 0) {
                // Resumes before getResult, so handle returns this 20001 response at once without
                // suspending.
                cont.resumeWith(ResponseFactory.buildResponse(null, 20001, GarveFenUtils.missingParameterMessage(AppHelper.decode("url"))));
            } else {
                // A malformed string throws MalformedURLException here, and OkHttp's url() throws
                // for schemes other than http or https; both are caught below and become 20002.
                URL nonConstUrl = new URL(url);
                Request request = new Request.Builder().url(url).build();
                // From here DownloadCallback and the coroutines it starts are the only ones that
                // resume cont.
                okHttpClient.newCall(request).enqueue(new DownloadCallback(cont, this, nonConstUrl));
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            // Wrapping the error as a Result.Failure lets the check below find it and resume with
            // 20002 and its message.
            outcome = new Result.Failure(e);
        }
        Throwable err = ResultBox.exceptionOrNull(outcome);
        if (err != null) {
            cont.resumeWith(ResponseFactory.buildResponse(null, 20002, err.getMessage()));
        }
        // Returns COROUTINE_SUSPENDED while cont is not yet resumed, which makes the caller
        // suspend; if it was already resumed above, the response is returned directly.
        Object result = cont.getResult();
        return result;
    }

    public static final Object saveToGallery(SaveImageCommand $this, File file, Continuation $completion) {
        ContentResolver resolver = $this.context.getContentResolver();
        // The URI may be null, which MediaStoreSaveCoroutine treats as a failed save and reports
        // as false.
        Uri uri = MediaSaver.saveFile($this.context, file.getName(), file);
        CancellableContinuationImpl cont = new CancellableContinuationImpl<Boolean>(IntrinsicsKt.intercepted($completion), 1);
        cont.initCancellability();
        // Runs the copy and scan in a new IO scope; the coroutine or its scan listener resumes
        // cont with the Boolean.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaStoreSaveCoroutine(
                uri,
                resolver,
                $this,
                file,
                cont,
                null));
        Object result = cont.getResult();
        return result;
    }

    @Override
    public final String name() {
        return AppHelper.decode("sav(eIm)age");
    }

    /**
     * Static accessor that DownloadCallback and MediaStoreSaveCoroutine use to reach the private
     * context.
     */
    public static final Context getContext(SaveImageCommand $this) {
        return $this.context;
    }

    public static final class Companion {
    }
}
