/*
 * Calls AccountApi's sendWelcomeDefault once and discards both its result and any exception. It is
 * a two-state machine: label 0 makes the call and, if the call suspends, label 1 receives the
 * resumed result. Each path returns Unit, so callers learn nothing about the outcome.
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

public final class ConfigRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the call and 1 after a suspension; other values throw.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The block captures no state, so create only passes arity 2 and the continuation to the
        // second constructor.
        return (Continuation<Unit>) (Continuation) new ConfigRefreshCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConfigRefreshCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    AccountApi accountApi = ServiceFactory.getService(AccountApi.class, true, true);
                    label = 1;
                    // The call's return value is only compared against the sentinel and is never
                    // kept.
                    if (AccountApi.AccountApiHelper.sendWelcomeDefault(accountApi, this) == suspendState) {
                        return suspendState;
                    }
                } catch (Exception exception) {
                    // Failures are ignored.
                }
                // Leaving the switch goes straight to the Unit return.
                break;
            case 1:
                try {
                    // A failure delivered on resume is rethrown here and swallowed by the catch
                    // below.
                    ResultKt.throwOnFailure(result);
                } catch (Exception exception) {
                    // Failures are ignored.
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Returned on success, on a swallowed failure and when the call finished without
        // suspending.
        return Unit.INSTANCE;
    }

    // Not meant to be called; always fails.
    public ConfigRefreshCoroutine() {
        super(0);
        throw null;
    }

    public ConfigRefreshCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
