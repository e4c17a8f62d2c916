/*
 * Coroutine body that calls one reflected method on a target, as dispatchEvent does the first time
 * it finds a handler. Unlike MethodInvoker it keeps no failure: every throwable, including the
 * InvocationTargetException from the call, is rethrown as is and fails the launched coroutine.
 */
package app.agora.rtc;

import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UncheckedMethodInvoker extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Method method;
    public final Object     target;
    public final Object[]     args;

    public UncheckedMethodInvoker(Method method, Object target, Object[] args,
                          Continuation<? super UncheckedMethodInvoker> continuation) {
        super(2, (Continuation) continuation);
        this.method = method;
        this.target = target;
        this.args   = args;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a new instance with the same method, target and arguments, bound to the
        // completion.
        return (Continuation<Unit>) (Continuation) new UncheckedMethodInvoker(this.method, this.target, this.args, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UncheckedMethodInvoker) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            Object[] args = this.args;
            // A null argument array becomes an empty one, so a no-argument handler can still be
            // called.
            if (args == null) {
                args = new Object[0];
            }
            Object[] copy = Arrays.copyOf(args, args.length);
            this.method.invoke(this.target, copy);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
