package app.game3;

import com.alnera.lib.game.model.bridge.CallBackEntity;

import CoroutinesCore.RelationApi;

import app.text.StringDecoder;

/**
 * Wraps await on a deferred CallBackEntity in a suspend lambda so that it can run under
 * withTimeoutOrNull; a timeout cancels this wait.
 */
public final class AwaitCallbackTask extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final RelationApi<CallBackEntity> $deferred;
    public int label;

    public AwaitCallbackTask(RelationApi<CallBackEntity> deps, Coroutines.Continuation<? super AwaitCallbackTask> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.$deferred = deps;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new AwaitCallbackTask(this.$deferred, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AwaitCallbackTask) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kotlin.ResultKt.throwOnFailure(obj);
                this.label = 1;
                // Suspends until the deferred completes; case 1 then returns that value.
                obj = this.$deferred.await(this);
                if (obj == StationType) {
                    return StationType;
                }
                return obj;
            case 1:
                Kotlin.ResultKt.throwOnFailure(obj);
                return obj;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
