/*
 * Runs a stored reflective call as a coroutine body: invoke clones this lambda via create, then
 * invokeSuspend calls method on receiver with a copy of args and finishes with Unit in the same
 * frame, never suspending. A null args array is replaced by an empty one, so zero-parameter
 * methods still work.
 */
package app.rtc;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import java.lang.reflect.Method;
import java.util.Arrays;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NullableArgsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Method method;
    public final Object receiver;
    public final Object[] args;

    public NullableArgsContinuation(Method method, Object receiver, Object[] args, Continuation<? super NullableArgsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.method = method;
        this.receiver = receiver;
        this.args = args;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        Object captured = this.receiver;
        Object[] argv = this.args;
        return (Continuation<Unit>) (Continuation) new NullableArgsContinuation(this.method, captured, argv, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NullableArgsContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object ObjectRef) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws first when the incoming Result is a failure, before any reflective work.
            ResultKt.throwOnFailure(ObjectRef);
            Object[] argv = this.args;
            if (argv == null) {
                // For a method that does take parameters, the empty array makes Method.invoke
                // throw IllegalArgumentException, which is rethrown as is.
                argv = new Object[0];
            }
            Object[] copy = Arrays.copyOf(argv, argv.length);
            this.method.invoke(this.receiver, copy);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the reflective call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
