/*
 * Suspends for 500 ms and then calls System.exit(0). It works as a two-step routine: create makes
 * a new instance for a completion, invoke starts it, and invokeSuspend uses label to tell the
 * first entry from the resume after the delay.
 */
package app.debug2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 延迟 500ms 后退出进程。
 */
public final class ExitAppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means not yet started and 1 means resumed after the delay; other values are rejected.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExitAppCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExitAppCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // label becomes 1 first, so when delay suspends and later resumes this object, the
                // case 1 branch only checks the result before exiting.
                if (DelayKt.delay(500L, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        System.exit(0);
        // Only runs if System.exit comes back, which keeps the method from falling off the end.
        throw new RuntimeException(AppHelper.removeMarkers("Sys(tem).ex*it +ret,urn-ed .nor/mal0ly,1 wh2ile3 it4 wa5s s6upp7ose8d t9o h:alt; JV<M."));
    }

    public ExitAppCoroutine() {
        super(0);
        throw new NullPointerException();
    }

    public ExitAppCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
