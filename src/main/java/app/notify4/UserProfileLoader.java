/*
 * Coroutine body that asks UserRepository to load the profile for one account.
 * NotificationInfoProvider.getUserInfo launches it on the IO dispatcher when it finds no cached
 * profile. It uses the suspend-lambda state machine: create makes a fresh instance per launch,
 * label 0 starts the load and label 1 is where execution resumes after the load completes.
 */
package app.notify4;

import app.text.AppHelper;
import app.user.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserProfileLoader
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public int label;
    public final String account;

    public UserProfileLoader(String str, Continuation<? super UserProfileLoader> continuationVar) {
        // Arity 2 matches the Function2 shape: a scope argument plus the continuation.
        super(2, (Continuation) continuationVar);
        this.account = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserProfileLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuationVar) {
        return (Continuation<Unit>) (Continuation) new UserProfileLoader(this.account, (Continuation) continuationVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 means the state machine was resumed in a state it
                // never set.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // A failed load is rethrown on resume, ending this coroutine with that exception.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            UserRepository userRepository = UserRepository.instance;
            // Set before the call so a resume after suspension enters the label-1 branch rather
            // than loading again.
            this.label = 1;
            if (userRepository.loadUserInfo(this.account, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
