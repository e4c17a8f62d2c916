/*
 * Drives one upload as a resumable coroutine whose label field holds the step to resume at. Step 0
 * asks FeedbackApi for a temporary upload target and 1 resumes with that response. Steps 2 and 3
 * resume after the success or error branch, and 4 resumes after the exception report.
 * UploadViewModel.buildFeedbackUploadPath derives the upload path from the file, while type and
 * size are only passed on to the child coroutines for their upload events. Each child receives the
 * same UploadViewModel, so every result and message update lands in one place.
 */
package app.home;

import app.api3.FeedbackApi;
import app.audio2.Logger;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;

import java.io.File;

/**
 * Requests an upload target for the file. On success it runs FileUploadTask on Dispatchers.getIO(); on
 * a non-success response it runs UploadErrorHandler on the main dispatcher; on any exception it
 * runs UploadExceptionHandler there.
 */
public final class FileUploadCoordinator extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final UploadViewModel viewModel;
    public final String filePath;
    public final String type;
    public final long size;

    public FileUploadCoordinator(UploadViewModel model, String str, String str2, long j, Continuation<? super FileUploadCoordinator> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = model;
        this.filePath = str;
        this.type = str2;
        this.size = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FileUploadCoordinator(this.viewModel, this.filePath, this.type, this.size, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileUploadCoordinator) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        UploadViewModel model = this.viewModel;
        Exception error;
        // Any exception in the upload steps is reported on the main dispatcher below.
        failed: {
            Object response;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    try {
                        String buildFeedbackUploadPath = UploadViewModel.buildFeedbackUploadPath(model, new File(this.filePath));
                        FeedbackApi service = ServiceFactory.getService(FeedbackApi.class, true, true);
                        // label is set before the suspending call so that, if it suspends, the
                        // next invokeSuspend resumes at case 1 with the response as obj.
                        this.label = 1;
                        response = service.uploadTempFile(buildFeedbackUploadPath, this);
                        if (response == obj2) {
                            return obj2;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        ResultKt.throwOnFailure(obj);
                        response = obj;
                    } catch (Exception e2) {
                        error = e2;
                        break failed;
                    }
                    break;
                case 2:
                // This is the resume after FileUploadTask or UploadErrorHandler. A failure either
                // of them threw is rethrown inside the try, so it is still reported through
                // UploadExceptionHandler.
                case 3:
                    try {
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    } catch (Exception e3) {
                        error = e3;
                        break failed;
                    }
                case 4:
                    // Here throwOnFailure sits outside any try, so an exception from
                    // UploadExceptionHandler itself propagates to the caller instead of starting
                    // another report.
                    ResultKt.throwOnFailure(obj);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                BaseResponse baseResponse = (BaseResponse) response;
                Logger.INSTANCE.d(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("api( re)sul*t ") + baseResponse);
                // Success depends only on the response flag. The response data, the CheckUpload
                // with the PUT URL and file name, is read later by FileUploadTask.
                if (true == baseResponse.isSuccess()) {
                    String str = this.filePath;
                    String str2 = this.type;
                    long j = this.size;
                    this.label = 2;
                    // The PUT in FileUploadTask blocks, so it runs on the IO dispatcher. The task
                    // reports its own success and IOException failures, and any other exception
                    // from it comes back here and is caught below.
                    Object launched = BuildersKt.withContext(Dispatchers.getIO(), new FileUploadTask(model, baseResponse, str, str2, j, null), this);
                    if ((launched != obj2 ? Unit.INSTANCE : launched) == obj2) {
                        return obj2;
                    }
                    return Unit.INSTANCE;
                }
                CoroutineDispatcher scheduler = Dispatchers.getDefault();
                CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
                // A response that is not successful is reported on the main dispatcher, where
                // UploadErrorHandler can call LiveData.setValue.
                UploadErrorHandler handler = new UploadErrorHandler(this.viewModel, baseResponse, this.type, this.size, null);
                this.label = 3;
                if (BuildersKt.withContext(mainDispatcher, handler, this) == obj2) {
                    return obj2;
                }
                return Unit.INSTANCE;
            } catch (Exception e4) {
                error = e4;
            }
        }
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
        // error holds whichever exception broke out of the failed block: from the path build, the
        // API call, the response cast or a child coroutine.
        UploadExceptionHandler handler = new UploadExceptionHandler(this.viewModel, error, this.type, this.size, null);
        this.label = 4;
        if (BuildersKt.withContext(mainDispatcher, handler, this) == obj2) {
            return obj2;
        }
        return Unit.INSTANCE;
    }
}
