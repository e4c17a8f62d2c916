/*
 * Coroutine body that reports a finished check. It logs the status code, content and name under
 * one tag, then hands the same three values to the CheckState callback's onResult. It has no
 * suspension point, so invokeSuspend completes in a single call. create copies every field into a
 * new instance for each run.
 */
package app.audio2;

import app.socket.MessageLogFilter;
import app.text.AppHelper;
import app.log.LogFormat;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResultLogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String content;
    public final int statusCode;
    public final CheckState state;

    public final String name;

    /**
     * The argument order is status code, state, content, name; create must keep that order,
     * because content and name are both strings and a swap would still compile.
     */
    public ResultLogTask(int statusCode, CheckState state, String str, String str2, Continuation continuation2) {
        super(2, continuation2);
        this.statusCode = statusCode;
        this.content = str;
        this.name = str2;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        int i = this.statusCode;
        String str = this.content;
        String str2 = this.name;
        return (Continuation<Unit>) (Continuation) new ResultLogTask(i, state, str, str2, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResultLogTask) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Net(wor)kPi*ng");
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("onR(esu)lt *sta+tus,:"));
        androidx.appcompat.app.EW.Fv(sb, this.statusCode, ", c(ont)ent*:");
        MessageLogFilter.appendTexts(sb, this.content, ", a(vg:");
        LogFormat.appendAndLog(sb, this.name, removeMarkers);
        CheckCallback checkCallback = this.state.callback;
        // Without a callback only the log line is written, and the body returns null.
        if (checkCallback == null) {
            return null;
        }
        checkCallback.onResult(this.statusCode, this.content, this.name);
        return Unit.INSTANCE;
    }
}
