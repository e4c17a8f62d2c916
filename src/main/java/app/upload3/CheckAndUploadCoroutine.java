package app.upload3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;

import app.api3.AssetsApi2;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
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

public final class CheckAndUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;

    public final File file;
    public final MutableLiveData<UploadStatus> statusLiveData;

    public CheckAndUploadCoroutine(
            File file,
            MutableLiveData<UploadStatus> statusLiveData,
            Continuation<? super CheckAndUploadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.file = file;
        this.statusLiveData = statusLiveData;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CheckAndUploadCoroutine(file, statusLiveData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CheckAndUploadCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // States reached outside the upload's error handling
        switch (label) {
            // Labels: 0 start, 1 after the file-missing handler, 2 after uploadFileDefault, 3
            // after UploadFileTask, 4 after the rejection handler, 5 after the error handler.
            case 0:
                ResultKt.throwOnFailure(result);
                // Either check failing ends here with the file-missing status and no network call.
                if (!file.exists() || !file.isFile()) {
                    DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
                    MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
                    FileMissingCoroutine coroutine = new FileMissingCoroutine(statusLiveData, null);
                    label = 1;
                    if (BuildersKt.withContext(context, coroutine, this) == suspended) {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            case 2:
            case 3:
            case 4:
                // 2 to 4 are resumed inside the try below, so an exception raised on resume
                // reaches the error handler.
                break;
            case 5:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            switch (label) {
                case 0:
                    String targetPath = MediaUploadUtil.buildTempFilePath(file);
                    AssetsApi2 api = ServiceFactory.getService(AssetsApi2.class, true, true);
                    label = 2;
                    result = AssetsApi2.AssetsApiHelper.uploadFileDefault(api, targetPath, this);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    break;
                case 3:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                // Covers label 4: resuming after the rejection handler just finishes.
                default:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
            }

            BaseResponse<CheckUpload> response = (BaseResponse<CheckUpload>) result;
            // Any result other than true takes the rejected path.
            if (true == response.isSuccess()) {
                label = 3;

                Object uploadResult = BuildersKt.withContext(
                        Dispatchers.getIO(),
                        new UploadFileTask(response, file, statusLiveData, null),
                        this
                );
                return (uploadResult == suspended) ? suspended : Unit.INSTANCE;
            } else {
                DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
                UploadRejectedCoroutine coroutine = new UploadRejectedCoroutine(statusLiveData, response, null);
                label = 4;
                if (BuildersKt.withContext(context, coroutine, this) == suspended) {
                    return suspended;
                }
            }
        } catch (Exception e) {
            // Catches failures from building the path, getting the service and the request. Label
            // 5 resumes outside the try, so it is not caught twice.
            DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher;
            UploadErrorCoroutine coroutine = new UploadErrorCoroutine(statusLiveData, e, null);
            label = 5;
            if (BuildersKt.withContext(context, coroutine, this) == suspended) {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }
}
