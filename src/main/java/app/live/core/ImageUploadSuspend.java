package app.live.core;

import static app.text.AppHelper.removeMarkers;

import app.api3.AssetsApi2;
import app.audio2.Logger;
import app.net4.BaseResponse;
import app.logging.ServiceFactory;

import android.os.Build;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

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
 * Coroutine body that uploads one picked image to the given folder, then reports success or
 * failure on another dispatcher. Any exception in the upload or in the result handling ends in the
 * ReportUploadError branch.
 */
public final class ImageUploadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Keeps the chosen local path across the upload suspension, because the success handler needs
     * it after resume.
     */
    public String L$0;
    public int label;
    public final LocalMedia media;
    public final String folder;

    public ImageUploadSuspend(LocalMedia media, String folder, Continuation<? super ImageUploadSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.media = media;
        this.folder = folder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance, so label and L$0 always start at their initial
        // values.
        return (Continuation) new ImageUploadSuspend(media, folder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageUploadSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // label: 0 = start, 1 = upload call returned, 2/3 = result handler returned, 4 = error handler returned
    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        String str2;
        Exception error;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        failed: {
            if (label == 0) {
                // At label 0 the resume value only carries a failure, which is rethrown here.
                ResultKt.throwOnFailure(obj);
                try {
                    LocalMedia localMedia = media;
                    // The path comes from the first branch that holds: Wt, then ab1, then iZ
                    // (falling back to Kw) on API 29 and up, else EY.
                    if (localMedia.Wt()) {
                        str2 = localMedia.c3();
                    } else if (localMedia.ab1()) {
                        str2 = localMedia.is();
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        str2 = localMedia.iZ();
                        if (str2 == null) {
                            str2 = localMedia.Kw();
                        }
                    } else {
                        str2 = localMedia.EY();
                    }
                    // The remote name depends only on the file name, not on its content.
                    String buildTempPath = TempUploadPath.buildTempPath(new File(str2));

                    AssetsApi2 api = ServiceFactory.create(AssetsApi2.class, true, true);
                    String str3 = folder;
                    // Path and label must be stored before the call, because a suspension resumes
                    // into the label 1 branch with the response in obj.
                    this.L$0 = str2;
                    this.label = 1;
                    obj = api.uploadImage(buildTempPath, str3, this);
                    if (obj == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
                str = str2;
            } else if (label == 1) {
                // Restores the path saved before the upload suspended.
                str = (String) this.L$0;
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            } else if (label == 2 || label == 3) {
                // A handler at label 2 or 3 has finished; a failure it delivered still goes to the
                // error report.
                try {
                    ResultKt.throwOnFailure(obj);
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            } else {
                if (label != 4) {
                    throw new IllegalStateException(removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Nothing follows the error report; a failure from it propagates to the caller.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            try {
                BaseResponse baseResponse = (BaseResponse) obj;
                Logger logger = Logger.INSTANCE;
                String str4 = removeMarkers("msm(-lo)g");
                StringBuilder sb = new StringBuilder();
                sb.append(removeMarkers("api( re)sul*t "));
                sb.append(baseResponse);
                Logger.info(str4, sb.toString());
                // Success runs ImageUploader on Dispatchers.getIO() with the response, local path and
                // folder. Anything else runs ReportUploadFailure on the main dispatcher.
                if (true == baseResponse.isSuccess()) {
                    // Cleared so the path is not held during the next suspension.
                    this.L$0 = null;
                    this.label = 2;
                    if (BuildersKt.withContext(Dispatchers.getIO(), new ImageUploader(baseResponse, str, folder, null), this) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } else {
                    DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    ReportUploadFailure reportUploadFailure = new ReportUploadFailure(folder, baseResponse, null);
                    this.L$0 = null;
                    this.label = 3;
                    if (BuildersKt.withContext(mainDispatcher, reportUploadFailure, this) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                return Unit.INSTANCE;
            } catch (Exception e2) {
                error = e2;
            }
        }
        // Reached from every caught exception, including ones thrown back by the labels 2 and 3
        // handlers.
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        ReportUploadError reportUploadError = new ReportUploadError(folder, error, null);
        this.L$0 = null;
        this.label = 4;
        if (BuildersKt.withContext(mainDispatcher, reportUploadError, this) == coroutine_suspended) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }
}
