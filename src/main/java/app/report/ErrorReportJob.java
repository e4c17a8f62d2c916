/*
 * Wraps one error report in a Kotlin suspend lambda so it can be started as a coroutine. The
 * coroutine runtime calls invoke with a scope and a continuation. create then copies the six
 * captured report fields into a new instance bound to that continuation, and invokeSuspend builds
 * an ErrorReportPayload from them and passes it to ShareUtils.sendReport. No step suspends, so
 * each run completes in one pass and returns Unit.
 */
package app.report;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.share.ShareUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ErrorReportJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int result;
    public final String extra0;
    public final String extra1;
    public final String sourcePath;
    public final Throwable error;
    public final String source;

    public ErrorReportJob(int i, String str, String str2, String str3, Throwable th, String str4, Continuation<? super ErrorReportJob> continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, (Continuation) continuation);
        this.result = i;
        this.extra0 = str;
        this.extra1 = str2;
        this.sourcePath = str3;
        this.error = th;
        this.source = str4;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per start keeps each run's state machine separate while reusing the
        // same captured values.
        return (Continuation<Unit>) (Continuation) new ErrorReportJob(this.result, this.extra0, this.extra1, this.sourcePath, this.error, this.source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but otherwise unused; the report needs only the captured
        // fields.
        return ((ErrorReportJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before anything is sent.
        ResultKt.throwOnFailure(obj);
        ShareUtils.sendReport(new ErrorReportPayload(this.result, this.extra0, this.extra1, this.sourcePath, this.error, this.source));
        return Unit.INSTANCE;
    }
}
