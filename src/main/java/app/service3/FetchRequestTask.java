/*
 * Coroutine body that requests the game for a stored key from the live API and returns the API's
 * result unchanged as its own.
 */
package app.service3;

import app.live.api.LiveApi;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class FetchRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 starts the call, and 1 means the call has completed and obj holds its
     * result.
     */
    public int label;
    public final String key;

    public FetchRequestTask(String str, Continuation<? super FetchRequestTask> continuation) {
        super(2, (Continuation) continuation);
        this.key = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchRequestTask(this.key, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchRequestTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object game;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                LiveApi service = ServiceHolder.getService();
                // The label advances before the call, so a resume after suspension takes case 1
                // instead of calling getGame again.
                this.label = 1;
                game = service.getGame(this.key, this);
                // Returning the suspension marker tells the caller that the work will continue
                // later.
                if (game == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // A failed resume rethrows the API's exception here, so callers see it as this
                // coroutine's failure.
                ResultKt.throwOnFailure(obj);
                game = obj;
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return game;
    }
}
