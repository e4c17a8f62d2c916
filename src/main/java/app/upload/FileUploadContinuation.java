/*
 * Suspending coroutine body that uploads a file with an HTTP PUT and resolves to a Boolean. On
 * first entry it creates a cancellable continuation and enqueues an asynchronous OkHttp call whose
 * UploadCallback resumes that continuation. If the callback has not fired yet, it returns the
 * suspension marker, and the coroutine machinery later re-enters with label 1 carrying the
 * Boolean. A missing file, or an exception while building or enqueuing the call, reports a
 * tracking event, logs, and resumes with false without making any network request.
 */
package app.upload;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.detect.EventTracker;
import app.feedback.TimeoutClientHolder;
import app.text.AppHelper;

import java.io.File;

import okhttp3.Request;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class FileUploadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ File $file;
    public final /* synthetic */ String $referer;
    public final /* synthetic */ String $tagId;
    public final /* synthetic */ String $url;
    public final /* synthetic */ String $clientVersion;
    public final /* synthetic */ String $pageFrom;
    public final /* synthetic */ Function1<Integer, Unit> $progressCallback;
    public Function1 L$0;
    /**
     * State-machine position: 0 before the upload starts, 1 once the body waits for the callback's
     * result.
     */
    public int label;

    public FileUploadContinuation(File file, String str, String str2, String str3, String str4, String str5, Function1<? super Integer, Unit> function1, Continuation<? super FileUploadContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$file = file;
        this.$tagId = str;
        this.$referer = str2;
        this.$clientVersion = str3;
        this.$pageFrom = str4;
        this.$url = str5;
        this.$progressCallback = (Function1<Integer, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start of the coroutine gets a fresh instance with the same captured arguments, so
        // label begins at 0.
        return (Continuation<Unit>) (Continuation) new FileUploadContinuation(this.$file, this.$tagId, this.$referer, this.$clientVersion, this.$pageFrom, this.$url, this.$progressCallback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a new instance and runs it from label 0, with Unit as the initial result.
        return ((FileUploadContinuation) (Object) this.create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = this.$tagId;
                String str2 = this.$referer;
                String str3 = this.$clientVersion;
                String str4 = this.$pageFrom;
                String str5 = this.$url;
                File file = this.$file;
                Function1<Integer, Unit> function1 = this.$progressCallback;
                this.L$0 = function1;
                // Label is set to 1 before the call is enqueued because the callback may resume
                // this coroutine from another thread, and that re-entry must land in case 1.
                this.label = 1;
                // Resume mode 1 makes the continuation cancellable, and intercepted(this) routes
                // its resumption through this coroutine's dispatcher.
                CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(this), 1);
                cancellableContinuation.initCancellability();

                String name = file != null ? file.getName() : null;
                // Falls back to AppHelper's result for an empty input when the file or its name is
                // null; fileName is used only in the missing-file log line.
                String fileName = name == null ? AppHelper.removeMarkers("") : name;
                try {
                    if (file != null && file.exists()) {
                        final FileRequestBody fileRequestBody = new FileRequestBody(file, function1);
                        // Start time for the elapsed-time field that the callback reports.
                        long currentTimeMillis = System.currentTimeMillis();
                        Request acuiRequest = new Request.Builder()
                                .url(str5)
                                .put(fileRequestBody)
                                .build();
                        // Callback arguments run in the order tagId, referer, file, start time,
                        // url, client version, page source, continuation. enqueue returns at once,
                        // and the callback completes the continuation later.
                        TimeoutClientHolder.INSTANCE.getClient().newCall(acuiRequest).enqueue(new UploadCallback(str, str2, file, currentTimeMillis, str5, str3, str4, cancellableContinuation));
                    } else {
                        // Reached when file is null or does not exist, so no request is made.
                        Logger.INSTANCE.e(UploadFileUtil.LOG_TAG, "upload file failure,result = nofind file:" + fileName);

                        EventTracker.reportWithParams(
                                AppHelper.removeMarkers("fl_(apm)_up*loa+d_f,ile-_re.sul/t"),
                                new Pair<>(AppHelper.removeMarkers("tag(_id"), str),
                                new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
                                new Pair<>(AppHelper.removeMarkers("ref(ere)r"), str2),
                                new Pair<>(AppHelper.removeMarkers("cmv(er"), str3),
                                new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), str4),
                                new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), AppHelper.removeMarkers("nof(ind) fi*le"))
                        );
                        // Completing the continuation before getResult is reached means the
                        // Boolean comes back directly instead of the body suspending.
                        cancellableContinuation.resumeWith(false);
                    }
                } catch (Exception e) {
                    // Covers failures in building the request, such as Request.Builder rejecting a
                    // malformed URL, or in enqueuing it. The event carries the exception message
                    // instead of the fixed missing-file text.
                    EventTracker.reportWithParams(
                            AppHelper.removeMarkers("fl_(apm)_up*loa+d_f,ile-_re.sul/t"),
                            new Pair<>(AppHelper.removeMarkers("tag(_id"), str),
                            new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
                            new Pair<>(AppHelper.removeMarkers("ref(ere)r"), str2),
                            new Pair<>(AppHelper.removeMarkers("cmv(er"), str3),
                            new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), str4),
                            new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), String.valueOf(e.getMessage()))
                    );
                    Logger.INSTANCE.e(UploadFileUtil.LOG_TAG, "upload file e:" + e.getMessage() + ", url:" + str5);
                    cancellableContinuation.resumeWith(false);
                }

                // Yields the suspension marker while the callback is still pending; otherwise the
                // Boolean is returned immediately.
                Object result = cancellableContinuation.getResult();
                if (result == coroutine_suspended) {
                    return coroutine_suspended;
                }
                return result;
            case 1:
                // Re-entered with the callback's Boolean; throwOnFailure rethrows if the
                // continuation ended with a failure instead.
                ResultKt.throwOnFailure(obj);
                return obj;
            default:
                // Reached only with an unexpected label value.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
