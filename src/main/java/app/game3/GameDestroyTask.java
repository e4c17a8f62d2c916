/*
 * Tears down a GameViewHolder. It starts DestroyCallbackTask on an IO scope and waits up to 500 ms
 * for its CallBackEntity through AwaitCallbackTask. It then releases the holder's resources and
 * reports to the caller's callback. The cleanup runs whether the wait produced a result or timed
 * out; only the entity passed to the callback differs. Cases 0 and 1 repeat the same cleanup
 * because the timed call can return at once (case 0) or after the coroutine is resumed (case 1).
 */
package app.game3;

import com.alnera.lib.game.model.NetworkCallback;
import com.alnera.lib.game.model.bridge.CallBackEntity;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.TimeoutKt;

import app.locator.ResourceHelper;
import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameDestroyTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; the cleanup still runs, but nothing is reported.
     */
    public final Function1<CallBackEntity, Unit> $callback;
    /**
     * Game id passed to updateResourceListener and put into the timeout entity.
     */
    public final String $gameId;
    public final GameViewHolder this$0;
    /**
     * 0 before the timed wait starts, 1 when the coroutine is resumed with the wait's outcome.
     */
    public int label;

    public GameDestroyTask(GameViewHolder cryptographyHandler, String str, Function1<? super CallBackEntity, Unit> function1, Continuation<? super GameDestroyTask> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = cryptographyHandler;
        this.$gameId = str;
        this.$callback = (Function1<CallBackEntity, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GameDestroyTask(this.this$0, this.$gameId, this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GameDestroyTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                final GameViewHolder cryptographyHandler = this.this$0;
                // The destroy work runs in its own IO scope, apart from this coroutine; only its
                // Deferred is kept for the timed wait.
                Deferred commitEntry = BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DestroyCallbackTask(cryptographyHandler, null));
                this.label = 1;
                // withTimeoutOrNull yields null if 500 ms pass without a result. Label is set
                // first so that a suspended wait resumes in case 1.
                obj = TimeoutKt.withTimeoutOrNull(500L, new AwaitCallbackTask(commitEntry, null), this);
                if (obj == StationType) {
                    return StationType;
                }
                CallBackEntity escapePayloads = (CallBackEntity) obj;
                NetworkCallback networkCallback = this.this$0.networkCallback;
                if (networkCallback != null) {
                    // Unregistering uses the holder's context, so this must happen before context
                    // is cleared below.
                    ResourceHelper.unregisterNetworkCallback(this.this$0.context, networkCallback);
                }
                this.this$0.gameView.reset();
                this.this$0.context = null;
                // Sends this game id and the holder's start time, turned into text by
                // String.valueOf, with two false flags that are fixed on this teardown path.
                ResourceHelper.updateResourceListener(this.$gameId, String.valueOf(this.this$0.startTimeMillis), false, false);
                Function1<CallBackEntity, Unit> function1 = this.$callback;
                if (escapePayloads != null) {
                    if (function1 != null) {
                        function1.invoke(escapePayloads);
                    }
                } else if (function1 != null) {
                    // On timeout the callback still gets an entity: code -1, a decoded message,
                    // this game id, the current time and a null last field.
                    function1.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("des(tro)y g*ame+ ti,meo-ut."), this.$gameId, System.currentTimeMillis(), null));
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                // Same steps as case 0, reached when the timed wait suspended and was later
                // resumed with a result or with null.
                CallBackEntity escapePayloads2 = (CallBackEntity) obj;
                NetworkCallback networkCallback2 = this.this$0.networkCallback;
                if (networkCallback2 != null) {
                    ResourceHelper.unregisterNetworkCallback(this.this$0.context, networkCallback2);
                }
                this.this$0.gameView.reset();
                this.this$0.context = null;
                ResourceHelper.updateResourceListener(this.$gameId, String.valueOf(this.this$0.startTimeMillis), false, false);
                Function1<CallBackEntity, Unit> function12 = this.$callback;
                if (escapePayloads2 != null) {
                    if (function12 != null) {
                        function12.invoke(escapePayloads2);
                    }
                } else if (function12 != null) {
                    function12.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("des(tro)y g*ame+ ti,meo-ut."), this.$gameId, System.currentTimeMillis(), null));
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
