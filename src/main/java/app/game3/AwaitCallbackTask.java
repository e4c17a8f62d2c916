/*
 * Suspends until a Deferred holding a CallBackEntity completes, then returns its value.
 * GameDestroyTask runs this body inside withTimeoutOrNull, so the wait can be cut short. The label
 * field drives the resume state machine: the first entry starts the await, and a later resume
 * returns the delivered value.
 */
package app.game3;

import com.alnera.lib.game.model.bridge.CallBackEntity;

import kotlinx.coroutines.Deferred;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class AwaitCallbackTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Deferred<CallBackEntity> $deferred;
    /**
     * 0 before the first run and 1 once the await has started; any other value reaches the default
     * branch.
     */
    public int label;

    public AwaitCallbackTask(Deferred<CallBackEntity> deps, Continuation<? super AwaitCallbackTask> continuation) {
        super(2, (Continuation) continuation);
        this.$deferred = deps;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with the same deferred, bound to the new continuation, so each
        // start of the block has its own label.
        return (Continuation<Unit>) (Continuation) new AwaitCallbackTask(this.$deferred, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AwaitCallbackTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // Label is set before the call so that, if await suspends, the resumed call enters
                // case 1 instead of starting a second await.
                obj = this.$deferred.await(this);
                if (obj == StationType) {
                    return StationType;
                }
                return obj;
            case 1:
                // Rethrows the deferred's failure here, so a failed deferred reaches the caller as
                // an exception rather than as a returned value.
                ResultKt.throwOnFailure(obj);
                return obj;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
