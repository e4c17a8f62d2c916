package app.session2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The block SessionManager's endSession runs under its 4 s timeout ("logoutNim"): signs out of the
 * IM service through {@link AuthLogoutKt#AuthLogout}, which suspends until the auth service's
 * logout callback resumes it.
 */
public final class EndSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public EndSessionAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EndSessionAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EndSessionAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                label = 1;
                if (AuthLogoutKt.AuthLogout(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
