package app.upload3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.net4.BaseResponse;
import app.storage.AppUtils;
import app.text.AppHelper;
import androidx.lifecycle.MutableLiveData;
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
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * PUTs the file at filePath to the URL from the check result. A 200 reports success; anything else
 * hands off to CloudUploadFailureCoroutine.
 */
public final class CloudUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final BaseResponse<CheckUpload> checkResult;
    public final String filePath;
    public final String statusType;
    public final long fileSize;
    public final MutableLiveData<UploadStatus> statusLiveData;

    public CloudUploadCoroutine(
            BaseResponse<CheckUpload> checkResult,
            String filePath,
            String statusType,
            long fileSize,
            MutableLiveData<UploadStatus> statusLiveData,
            Continuation<? super CloudUploadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.checkResult = checkResult;
        this.filePath = filePath;
        this.statusType = statusType;
        this.fileSize = fileSize;
        this.statusLiveData = statusLiveData;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloudUploadCoroutine(
                checkResult, filePath, statusType, fileSize, statusLiveData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CloudUploadCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * label 0 runs the upload and 1 resumes after the failure handler. Any other value throws.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                BaseResponse<CheckUpload> checkResult = this.checkResult;
                CheckUpload checkData = checkResult.getData();
                File tempFile = new File(filePath);
                // A missing path or a directory skips the request and goes straight to the failure
                // path.
                if (tempFile.isFile()) {
                    MediaUploadBody uploadBody = new MediaUploadBody(tempFile);
                    String urlPut = checkData.getUrlPut();
                    if (urlPut == null) {
                        urlPut = AppHelper.removeMarkers("");
                    }
                    Request request = new Request.Builder()
                            .url(urlPut)
                            .put(uploadBody)
                            .build();
                    OkHttpClient client = AppUtils.createHttpClient();
                    boolean uploaded;
                    // Only status 200 counts as uploaded. Any other code, including other 2xx,
                    // and any IOException take the failure path.
                    try (Response uploadResponse = client.newCall(request).execute()) {
                        uploaded = uploadResponse.code() == 200;
                    } catch (IOException e) {
                        uploaded = false;
                    }
                    // On success the event is recorded and notifyUploadSuccess is called, then the
                    // method returns without starting the failure coroutine.
                    if (uploaded) {
                        Logger.INSTANCE.d(
                                AppHelper.removeMarkers("Upl(oad)Uti*l"),
                                AppHelper.removeMarkers("upl(oad) su*cce+ed")
                        );
                        EventRecord eventParams = new EventRecord(
                                AppHelper.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es")
                        );
                        String statusType = this.statusType;
                        eventParams.putParam(
                                CallTextHelper.storeAndReturn(
                                        "1",
                                        eventParams,
                                        AppHelper.removeMarkers("sta(tus"),
                                        "typ(e"
                                ),
                                statusType
                        );
                        // The size is the fileSize passed in, not a length read from tempFile
                        // here.
                        eventParams.putParam(AppHelper.removeMarkers("siz(e"), String.valueOf(this.fileSize));
                        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventParams, false, 3);
                        MediaUploadUtil.notifyUploadSuccess(checkResult, this.filePath, this.statusLiveData);
                        return Unit.INSTANCE;
                    }
                }

                DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
                CloudUploadFailureCoroutine coroutine = new CloudUploadFailureCoroutine(
                        this.statusLiveData, this.statusType, this.fileSize, null);
                // Set before the call so that a suspended failure handler resumes in case 1.
                this.label = 1;
                if (BuildersKt.withContext(context, coroutine, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        return Unit.INSTANCE;
    }
}
