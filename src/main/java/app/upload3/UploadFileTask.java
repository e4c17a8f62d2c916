/*
 * Coroutine that PUTs a local file to the upload URL carried in the response data and then reports
 * the outcome. On a 200 reply it logs and passes the response, the file path and the status
 * LiveData to MediaUploadUtil.notifyUploadSuccess. A path that is not a regular file, a non-200
 * reply or an IOException instead switches to the main dispatcher and runs UploadFailureReporter.
 * label is 0 on the first run and 1 after the failure report resumes.
 */
package app.upload3;

import androidx.lifecycle.MutableLiveData;

import app.audio2.Logger;
import app.net4.BaseResponse;
import app.storage.AppUtils;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UploadFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseResponse<CheckUpload> response;
    public final File file;
    public final MutableLiveData<UploadStatus> uploadStatus;
    /**
     * Resume point: 0 on the first run, 1 after the failure report. Other values throw.
     */
    public int label;

    public UploadFileTask(BaseResponse<CheckUpload> response, File file, MutableLiveData<UploadStatus> uploadStatus,
            Continuation<? super UploadFileTask> completion) {
        super(2, (Continuation) completion);
        this.response = response;
        this.file = file;
        this.uploadStatus = uploadStatus;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UploadFileTask(this.response, file, this.uploadStatus,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UploadFileTask) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                CheckUpload data = this.response.getData();
                // isFile is false for a missing path or a directory, and either case goes to the
                // failure report.
                File uploadFile = new File(this.file.getAbsolutePath());
                if (uploadFile.isFile()) {
                    FileUploadBody body = new FileUploadBody(uploadFile);
                    String urlPut = data.getUrlPut();
                    Request request = (new Request.Builder())
                            .url(urlPut == null ? AppHelper.removeMarkers("") : urlPut).put(body).build();
                    OkHttpClient client = AppUtils.createHttpClient();

                    boolean uploaded;
                    // try-with-resources closes the response on every path. Only status 200 counts
                    // as success, so 201 or 204 is reported as a failure.
                    try (Response uploadResponse = client.newCall(request).execute()) {
                        uploaded = uploadResponse.code() == 200;
                    } catch (IOException e) {
                        // An IOException from execute is handled the same way as a non-200 reply.
                        uploaded = false;
                    }

                    if (uploaded) {
                        Logger.INSTANCE.d(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("upl(oad) su*cce+ed"));
                        // The success path returns here without switching dispatcher and without
                        // touching label.
                        MediaUploadUtil.notifyUploadSuccess(this.response, this.file.getPath(), this.uploadStatus);
                        return Unit.INSTANCE;
                    }
                }

                // Not a file or the upload failed: report the failure on the main thread.
                MainCoroutineDispatcher main = Dispatchers.getMain();
                UploadFailureReporter reporter = new UploadFailureReporter(this.uploadStatus, null);
                // label is set before withContext, so a resume enters case 1 and only checks for a
                // failure.
                this.label = 1;
                if (BuildersKt.withContext(main, reporter, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw (new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")));
        }

        return Unit.INSTANCE;
    }
}
