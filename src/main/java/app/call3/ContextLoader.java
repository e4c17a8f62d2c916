/*
 * Coroutine body that returns the result of a8f.is for the captured Context. LogCollector runs it
 * on the IO dispatcher and casts the returned value to a String base directory. It has no
 * suspension point, so it finishes on its first invokeSuspend call.
 */
package app.call3;

import android.content.Context;

import hWJ.a8f;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ContextLoader(Context context, Continuation<? super ContextLoader> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ContextLoader(this.context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the input is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        return a8f.is(this.context);
    }
}
