/*
 * Coroutine body that calls one reflected method on a target with captured arguments;
 * dispatchEvent launches it for handlers it already cached. Failures of the call are logged and do
 * not fail the coroutine.
 */
package app.agora.rtc;

import app.audio2.Logger;
import app.logging.LogFormatter;
import app.text.AppHelper;

import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MethodInvoker extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Method method;
    public final Object target;
    public final Object[] args;

    public MethodInvoker(Method method, Object target, Object[] args,
                         Continuation<? super MethodInvoker> continuation) {
        super(2, (Continuation) continuation);
        this.method = method;
        this.target = target;
        this.args   = args;
    }


    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies method, target and args into a new instance bound to the completion.
        return (Continuation<Unit>)
                (Continuation) new MethodInvoker(method, target, args,
                        (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MethodInvoker) (Object) this
                .create((CoroutineScope) scope, (Continuation) completion)).
                invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons watch = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            Object[] args = this.args;
            // A null argument array becomes an empty one, so a no-argument handler can still be
            // called.
            if (args == null) {
                args = new Object[0];
            }
            // A copy of the arguments is passed; an exception thrown by the handler itself arrives
            // wrapped in InvocationTargetException, which the catch below also takes.
            method.invoke(target,
                    Arrays.copyOf(args, args.length));
        } catch (Exception e) {
            // Any Exception is logged under the engine tag and dropped, so the coroutine completes
            // normally; Errors are not caught here.
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine");
            LogFormatter.logException("par(seA)nno*tat+ion, er-ror.="
                    , new StringBuilder(), e
                    , logger, tag);
        }

        return Unit.INSTANCE;
    }
}
