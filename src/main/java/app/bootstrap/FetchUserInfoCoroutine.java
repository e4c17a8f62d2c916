/*
 * Loads one user's info from UserRepository for the stored userId. invoke builds a fresh copy
 * through create and runs it at once, and invokeSuspend is a two-state machine: label 0 starts the
 * load, and label 1 receives the value delivered when a suspended load resumes.
 */
package app.bootstrap;

import app.text.StringDecoder;

import app.user.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FetchUserInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String userId;
    /**
     * Resume point of the state machine: 0 before loadUserInfo is called, 1 after it. Any other
     * value makes invokeSuspend throw IllegalStateException.
     */
    public int label;

    public FetchUserInfoCoroutine(String userId, Continuation continuation) {
        super(2, continuation);
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FetchUserInfoCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(
                        StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(result);
            UserRepository userRepository = UserRepository.instance;
            // The label is set before the call so that, if loadUserInfo suspends, the resume
            // re-enters the label 1 branch and returns that resumed value.
            this.label = 1;
            Object userInfo = userRepository.loadUserInfo(this.userId, this);
            // COROUTINE_SUSPENDED is passed up unchanged so the caller waits; any other value
            // means the info came back without suspending and is returned directly.
            if (userInfo == coroutineSingletons) {
                return coroutineSingletons;
            }
            return userInfo;
        }
        return result;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope value is ignored; each call yields a new instance with the same userId and
        // label 0.
        return (Continuation) new FetchUserInfoCoroutine(this.userId, continuation);
    }
}
