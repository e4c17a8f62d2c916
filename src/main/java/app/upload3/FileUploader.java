/*
 * Coroutine body that uploads the content behind an UploadFile's Uri to the PUT URL carried in a
 * CheckUpload response, then reports the outcome. The file is opened through the application's
 * content resolver and streamed as the request body. The OkHttp call is made with execute, which
 * blocks the running thread for the whole upload. On success the result goes to
 * MediaUploadUtil.notifyUploadSuccess; on any failure the body switches to the main dispatcher and
 * runs UploadFailureNotifier, which writes a failed status into the same LiveData.
 */
package app.upload3;

import android.content.Context;
import android.net.Uri;

import app.core2.CoreApplication;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import app.audio2.Logger;
import app.storage.AppUtils;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.files.UploadFile;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import androidx.lifecycle.MutableLiveData;

public final class FileUploader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final Context context;

    /**
     * Server answer whose data supplies the PUT URL; it is also passed on to notifyUploadSuccess.
     */
    public final BaseResponse<CheckUpload> checkResult;

    public final UploadFile uploadSource;

    /**
     * Receives the outcome, through notifyUploadSuccess on success or through
     * UploadFailureNotifier on failure.
     */
    public final MutableLiveData<UploadStatus> uploadStatus;

    public FileUploader(Context context, BaseResponse<CheckUpload> baseResponse, UploadFile source,
            MutableLiveData<UploadStatus> uploadStatus, Continuation<? super FileUploader> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.checkResult = baseResponse;
        this.uploadSource = source;
        this.uploadStatus = uploadStatus;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FileUploader(context, checkResult, uploadSource, uploadStatus,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FileUploader) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableLiveData<UploadStatus> status = this.uploadStatus;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 1 means the failure notification has finished on the main dispatcher, so nothing
        // is left to do.
        if (this.label != 0) {
            if (this.label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }

        ResultKt.throwOnFailure(obj);
        BaseResponse<CheckUpload> response = this.checkResult;
        // Null data fails later, at getUrlPut inside the try below, and ends as a failed upload.
        CheckUpload data = response.getData();
        UploadFile source = this.uploadSource;
        Uri uri = source.getUri();

        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("fil(eId)ent*ifi+er=") + uri);
        boolean uploaded = false;
        try {
            Context appContext = CoreApplication.appInstance;
            // A null application instance makes this call throw; the exception is caught below and
            // counts as a failed upload.
            InputStream inputStream = (appContext == null ? null : appContext).getContentResolver().openInputStream(uri);
            // A null stream leaves uploaded false, so the failure path runs.
            if (inputStream != null) {
                boolean success;
                try {
                    // Resolves the file name and MIME type; only the MIME type is used in the
                    // request body.
                    Pair uriInfo = MediaUploadUtil.resolveUriInfo(uri);
                    String fileName = (String) uriInfo.getFirst();
                    String mimeType = (String) uriInfo.getSecond();
                    StreamRequestBody requestBody = new StreamRequestBody(inputStream, mimeType);
                    Request.Builder builder = new Request.Builder();
                    String urlPut = data.getUrlPut();
                    // A null PUT URL is replaced with a fixed string before the request is built.
                    Request request = builder.url(urlPut == null ? AppHelper.removeMarkers("") : urlPut)
                            .put(requestBody)
                            .build();
                    // try-with-resources closes the response even if reading the status code
                    // throws.
                    try (Response uploadResponse = AppUtils.createHttpClient().newCall(request).execute()) {
                        // Only status 200 counts as success; any other code, such as 201 or 204,
                        // is reported as a failure.
                        success = uploadResponse.code() == 200;
                    }
                } catch (Throwable t) {
                    // Close the stream, keeping the original failure as the one thrown.
                    AppHelper.closeSuppressed(inputStream, t);
                    throw t;
                }
                // The success path also closes the stream, with no failure to attach.
                AppHelper.closeSuppressed(inputStream, null);
                uploaded = success;
            }
        } catch (Exception e) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("Upl(oad)Uti*l"),
                    AppHelper.removeMarkers("Fai(led) to* up+loa,d f-rom. Ur/i: ") + e.getMessage());
            e.printStackTrace();
        }

        if (uploaded) {
            logger.d(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("upl(oad) su*cce+ed"));
            String uploadKey = source.getUploadKey();
            // A null upload key is replaced with a fixed string.
            MediaUploadUtil.notifyUploadSuccess(response, uploadKey == null ? AppHelper.removeMarkers("") : uploadKey, status);
            return Unit.INSTANCE;
        }

        // Report the failure on the main dispatcher.
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        MainCoroutineDispatcher main = MainDispatcherLoader.dispatcher;
        UploadFailureNotifier uploadFailureNotifier = new UploadFailureNotifier(status, null);

        this.label = 1;
        // MutableLiveData.setValue must run on the main thread, so the failure status is posted
        // after a switch to the main dispatcher; label 1 makes the resumption return Unit.
        if (BuildersKt.withContext(main, uploadFailureNotifier, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
