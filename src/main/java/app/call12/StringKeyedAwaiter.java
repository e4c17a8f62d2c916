/*
 * Runs UserRepository.loadUserInfo as a coroutine body with a key fixed at construction, and
 * returns whatever that call produces. invoke copies the instance through create and starts it
 * with Unit, so each invocation has its own state.
 */
package app.call12;

import app.text.AppHelper;
import app.user.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Awaits the user info for the given key
public final class StringKeyedAwaiter extends SuspendLambda
        implements Function2<Object, Object, Object> {

    /**
     * 0 means not started and 1 means waiting for loadUserInfo. Any other value throws.
     */
    public int state;
    /**
     * Passed unchanged to loadUserInfo; create copies it to every new instance.
     */
    public final String key;

    public StringKeyedAwaiter(String key, Continuation<? super StringKeyedAwaiter> completion) {
        super(2, (Continuation) completion);
        this.key = key;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is ignored.
        return (Continuation<Unit>) (Continuation) new StringKeyedAwaiter(key, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((StringKeyedAwaiter) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure($result);
                UserRepository instance = UserRepository.INSTANCE;
                // State is set before the call, so a suspended load resumes in case 1 instead of
                // calling loadUserInfo again.
                this.state = 1;
                Object result = instance.loadUserInfo(key, this);
                if (result == suspendResult) return suspendResult;
                // If loadUserInfo completes without suspending, its value is returned as is.
                return result;

            case 1:
                ResultKt.throwOnFailure($result);
                // Unlike ForwardingTask, the resumed value itself is the result, so the loaded
                // user info also reaches the caller after a suspension.
                return $result;

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
