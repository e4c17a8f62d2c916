/*
 * Coroutine body that gets the AccountApi service and calls its default welcome-sending helper
 * once, ignoring the value it returns. The label field records whether the body is starting (0) or
 * resuming after that call (1). A failure in either branch is printed and swallowed, so the body
 * ends with Unit; only a resume with any other label throws.
 */
package app.home;

import app.api3.AccountApi;
import app.logging.ServiceFactory;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BackgroundWarmup extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public BackgroundWarmup(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BackgroundWarmup(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        // Each invocation builds a fresh instance starting at label 0 and runs it at once, so
        // separate launches never share progress.
        return ((BackgroundWarmup) (Object) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            try {
                AccountApi svc = ServiceFactory.getService(AccountApi.class, true, true);
                // Set before the call so that, if the helper suspends, the resume lands in the
                // label 1 branch instead of repeating the request.
                label = 1;
                if (AccountApi.AccountApiHelper.sendWelcomeDefault(svc, this) == intrinsic) return intrinsic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (label == 1) {
            try {
                ResultKt.throwOnFailure(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
