/*
 * Coroutine body that PUTs a local file to the upload URL carried in a check-upload response, then
 * switches to the main dispatcher to announce the result. An HTTP 200 reply leads to
 * UploadSuccessNotifier. A path that is not a regular file, any other reply code, or an
 * IOException from the call leads to UploadFailureNotifier. The label field records which notifier
 * the coroutine suspended in, so a resumed call only rethrows a failure or returns Unit.
 */
package app.live.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.AppLogger;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.net4.BaseResponse;
import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageUploader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * State-machine position: 0 before the upload, 1 after suspending in the success notifier, 2
     * after suspending in the failure notifier.
     */
    public int label;
    public final BaseResponse<CheckUpload> $uploadResult;
    public final String $filePath;
    public final String $uploadTag;

    public ImageUploader(BaseResponse<CheckUpload> uploadResult, String filePath, String uploadTag, Continuation<? super ImageUploader> continuation) {
        super(2, (Continuation) continuation);
        this.$uploadResult = uploadResult;
        this.$filePath = filePath;
        this.$uploadTag = uploadTag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ImageUploader(this.$uploadResult, this.$filePath, this.$uploadTag, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImageUploader) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // Resumed after either notifier. No work remains, so only a failure delivered by the
        // notifier is rethrown.
        if (label != 0) {
            if (label != 1 && label != 2) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(result);
        BaseResponse<CheckUpload> uploadResult = this.$uploadResult;
        CheckUpload data = uploadResult.getData();
        String filePath = this.$filePath;
        File file = new File(filePath);
        String uploadTag = this.$uploadTag;
        // Labeled block: each failure path breaks out of it to reach the shared failure
        // notification below.
        uploadFailed: {
            if (file.isFile()) {
                Request.Builder builder = new Request.Builder();
                String urlPut = data.getUrlPut();
                if (urlPut == null) {
                    urlPut = AppHelper.removeMarkers("");
                }
                // The request body streams the file through FileRequestBody with the PUT method.
                Request build = builder.url(urlPut).put(new FileRequestBody(file)).build();
                OkHttpClient client = AppUtils.createHttpClient();
                // execute blocks the current thread until the reply arrives. try-with-resources
                // closes the response even when the code check breaks out.
                try (Response response = client.newCall(build).execute()) {
                    // Only exactly 200 counts as success. A 201 or 204 reply, for example, is
                    // reported as a failure.
                    if (response.code() != 200) {
                        break uploadFailed;
                    }
                } catch (IOException e) {
                    break uploadFailed;
                }
                AppLogger.info(AppHelper.removeMarkers("msm(-lo)g"), AppHelper.removeMarkers("upl(oad) su*cce+ed"));
                CoroutineContext coroutineContext = MainDispatcherLoader.dispatcher;
                UploadSuccessNotifier successNotifier = new UploadSuccessNotifier(uploadResult, filePath, uploadTag, null);
                this.label = 1;
                // withContext returns the suspension marker when it must wait for the main
                // dispatcher. The marker is then returned upward, and this object is resumed later
                // with label 1.
                if (BuildersKt.withContext(coroutineContext, successNotifier, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                return Unit.INSTANCE;
            }
        }
        // Reached when the path is not a file, the code is not 200, or the call threw an
        // IOException.
        CoroutineContext coroutineContext = MainDispatcherLoader.dispatcher;
        UploadFailureNotifier failureNotifier = new UploadFailureNotifier(uploadTag, null);
        this.label = 2;
        if (BuildersKt.withContext(coroutineContext, failureNotifier, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
