/*
 * Acts as a single-argument suspend block that fetches a summary from the ServiceApi in
 * SessionInfoHolder.lazyService and returns that summary as its own result. State 0 makes the call
 * and returns it directly when it does not suspend. State 1 returns the value delivered on resume.
 */
package app.chat4;

import app.service.account.ServiceApi;
import app.service.account.SessionInfoHolder;
import app.text.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ValueLoader extends SuspendLambda implements Function1<Object, Object> {
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i6 = this.state;
        if (i6 != 0) {
            if (i6 == 1) {
                ResultKt.throwOnFailure(result);
                // On resume, the fetchSummary result arrives as the argument and is returned
                // unchanged.
                return result;
            }
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        ResultKt.throwOnFailure(result);
        ServiceApi value = (ServiceApi) SessionInfoHolder.lazyService.getValue();
        // The state is set before the call so that the resumed value is returned through the
        // state-1 branch.
        this.state = 1;
        Object fetchSummary = value.fetchSummary(this);
        if (fetchSummary == coroutineSingletons) {
            return coroutineSingletons;
        }
        return fetchSummary;
    }

    /**
     * The caller supplies the arity; both FreeTimesLoader and create pass 1.
     */
    public ValueLoader(int i6, Continuation continuation) {
        super(i6, continuation);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // The new instance is always built with arity 1 and the given continuation.
        return (Continuation<Unit>) (Continuation) new ValueLoader(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ValueLoader) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }
}
