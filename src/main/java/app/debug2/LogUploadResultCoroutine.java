/*
 * Coroutine body that awaits DebugLogUploader.uploadLogs and reports only thrown failures. The
 * Boolean result is unboxed, and any Throwable from the call, its resumption or the unboxing is
 * wrapped as a failed Result. ResultBox.exceptionOrNull then pulls it back out for a log line and
 * an analytics event. A false result counts as normal completion and produces no report. create
 * and invoke build a fresh copy at label 0 and run it.
 */
package app.debug2;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.ResultBox;

public final class LogUploadResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final DebugLogUploader source;

    public LogUploadResultCoroutine(DebugLogUploader debugLogUploader, Continuation<? super LogUploadResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.source = debugLogUploader;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogUploadResultCoroutine(this.source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LogUploadResultCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Object result;
        done: {
            Throwable failure;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper
                                .removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        ResultKt.throwOnFailure(obj);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                } else {
                    // Unlike later failures, a failed incoming result on the first run is rethrown
                    // here outside any try and is not reported.
                    ResultKt.throwOnFailure(obj);
                    DebugLogUploader debugLogUploader = this.source;
                    try {
                        // Set before the call so that, if uploadLogs suspends, the resume enters
                        // the label 1 branch and continues at the unboxing step with the delivered
                        // value.
                        this.label = 1;
                        obj = debugLogUploader.uploadLogs(this);
                        if (obj == suspended) {
                            return suspended;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                }
                try {
                    // A non-Boolean value throws ClassCastException and a null value throws
                    // NullPointerException, and both land in failure instead of escaping.
                    result = ((Boolean) obj).booleanValue();
                    break done;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            // Wrap the error as a failed result
            result = new Result.Failure(failure);
        }
        Throwable error = ResultBox.exceptionOrNull(result);
        if (error != null) {
            AppLogger.ErrorLogger.e(
                    AppHelper.removeMarkers("Deb(ugR)epo*sit+ory"),
                    AppHelper.removeMarkers("upl(oad) lo*g e+xce,pti-on:. ") + error);
            // The event message is the Throwable's own message, which may be null, while the log
            // line above uses its full toString.
            EventRecord record = new EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"));
            record.put(CallTextHelper.storeAndReturn("onF(ail)ure", record,
                    CallTextHelper.storeAndReturn("0", record, AppHelper.removeMarkers("res(ult"), "typ(e"), "msg"),
                    error.getMessage());
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        }
        return Unit.INSTANCE;
    }
}
