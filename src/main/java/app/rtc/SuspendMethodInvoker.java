/*
 * Performs one reflective Method call as a two-argument coroutine block. invoke constructs a fresh
 * instance bound to the given continuation and runs invokeSuspend with Unit immediately, which
 * calls the method on target with a copy of args, discards its result and completes with Unit
 * without suspending. Failures, including InvocationTargetException from Method.invoke, propagate
 * unwrapped.
 */
package app.rtc;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import java.lang.reflect.Method;
import java.util.Arrays;

// 코루틴 안에서 대상 객체의 메서드를 리플렉션으로 호출
public final class SuspendMethodInvoker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Method method;
    public final Object target;
    public final Object[] args;

    public SuspendMethodInvoker(Method method, Object target, Object[] args, Continuation<? super SuspendMethodInvoker> continuation) {
        super(2, (Continuation) continuation);
        this.method = method;
        this.target = target;
        this.args = args;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws the exception carried by a failed Result resume value before the reflective
            // call; the Unit passed from invoke never fails.
            ResultKt.throwOnFailure(result);
            Method method = this.method;
            Object target = this.target;
            Object[] args = this.args;
            // A null args array means no arguments. The call receives the copy, not the stored array.
            Object[] argsCopy = args == null ? new Object[0] : Arrays.copyOf(args, args.length);
            method.invoke(target, argsCopy);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Ignores value; the new instance shares this one's Method, target and args array
        // reference.
        SuspendMethodInvoker suspendMethodInvoker = new SuspendMethodInvoker(this.method, this.target, this.args, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) suspendMethodInvoker;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A scope that is not a CoroutineScope fails the cast with ClassCastException before any
        // call happens.
        return ((SuspendMethodInvoker) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // 검사 예외를 감싸지 않고 그대로 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception is rethrown unchanged;
        // the return type only makes throw compile.
        throw (T) thrown;
    }
}
