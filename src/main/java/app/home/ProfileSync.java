/*
 * Coroutine body that asks UserManager.instance to fetch user info once and ignores the fetched
 * value. Label 0 starts the fetch and label 1 resumes after it. Unlike the other coroutine bodies
 * here, a failed result is not caught: throwOnFailure rethrows it to whoever runs the coroutine.
 */
package app.home;

import app.text.AppHelper;
import app.user.UserManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public ProfileSync(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch gets a new instance at label 0, so a finished body is never resumed again.
        return (Continuation<Unit>) (Continuation) new ProfileSync(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((ProfileSync) (Object) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            UserManager mgr = UserManager.instance;
            // Set before the call so a suspended fetch resumes in the label 1 branch, which only
            // rethrows a failed result.
            label = 1;
            if (mgr.fetchUserInfo(AppHelper.removeMarkers(""), this) == intrinsic) return intrinsic;
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
