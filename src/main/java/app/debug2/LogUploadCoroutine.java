/*
 * Coroutine body that runs LogExporter.exportLogs once and swallows its exceptions. Any Exception
 * from the export, whether thrown directly or delivered on resumption, is logged through
 * ErrorLogHelper, and the coroutine still completes with Unit. create builds a fresh instance
 * bound to the same exporter, and invoke runs that copy from the start, so each launch begins at
 * label 0.
 */
package app.debug2;

import app.audio2.AppLogger;
import app.logging.ErrorLogHelper;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LogExporter source;

    public LogUploadCoroutine(LogExporter logExporter, Continuation<? super LogUploadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.source = logExporter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogUploadCoroutine(this.source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LogUploadCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, label 1: resumed after the export suspended
        done: {
            Exception exception;
            if (label != 0) {
                // Any other label means the state machine was entered in an impossible state, so
                // it fails at once.
                if (label != 1) {
                    throw new IllegalStateException(AppHelper
                            .removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(obj);
                    break done;
                } catch (Exception e) {
                    exception = e;
                }
            } else {
                // A failed incoming result on the first run is rethrown here outside the try, so
                // it propagates instead of being logged.
                ResultKt.throwOnFailure(obj);
                try {
                    LogExporter logExporter = this.source;
                    // The label must be set before the call: if exportLogs suspends, the resume
                    // re-enters invokeSuspend and must take the label 1 branch.
                    this.label = 1;
                    if (LogExporter.exportLogs(logExporter, this) == suspended) {
                        return suspended;
                    }
                    break done;
                } catch (Exception e) {
                    // Only Exception is caught, so an Error from the export propagates to the
                    // caller.
                    exception = e;
                }
            }
            AppLogger errorLogger = AppLogger.ErrorLogger;
            String tag = AppHelper.removeMarkers("Log(Han)dle*r");
            ErrorLogHelper.logError("han(dle)Loc*alL+ogs, ex-cep.tio/n: ", new StringBuilder(), exception,
                    errorLogger, tag);
        }
        return Unit.INSTANCE;
    }
}
