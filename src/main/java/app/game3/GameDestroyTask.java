package app.game3;

import com.alnera.lib.game.model.NetworkCallback;
import com.alnera.lib.game.model.bridge.CallBackEntity;

import CoroutinesCore.CommitEntry;
import CoroutinesCore.CoroutineLauncher;
import CoroutinesCore.CoroutineScopes;
import CoroutinesCore.Dispatchers;
import CoroutinesCore.Timeout;

import app.locator.ResourceHelper;
import app.text.StringDecoder;

/**
 * Teardown run on the main scope. It waits up to 500 ms for DestroyCallbackTask on a background
 * scope, then releases the network callback, resets the view, drops the context and reports to the
 * callback.
 */
public final class GameDestroyTask extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final Functions.Function1<CallBackEntity, Kotlin.Unit> $callback;
    public final String $gameId;
    public final GameViewHolder this$0;
    public int label;

    public GameDestroyTask(GameViewHolder cryptographyHandler, String str, Functions.Function1<? super CallBackEntity, Kotlin.Unit> function1, Coroutines.Continuation<? super GameDestroyTask> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.this$0 = cryptographyHandler;
        this.$gameId = str;
        this.$callback = (Functions.Function1<CallBackEntity, Kotlin.Unit>) function1;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new GameDestroyTask(this.this$0, this.$gameId, this.$callback, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GameDestroyTask) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kotlin.ResultKt.throwOnFailure(obj);
                final GameViewHolder cryptographyHandler = this.this$0;
                // The destroy work runs in its own background scope, so the 500 ms limit below
                // stops only the waiting, not that work.
                CommitEntry commitEntry = CoroutineLauncher.async(CoroutineScopes.of(Dispatchers.background), null, new DestroyCallbackTask(cryptographyHandler, null), 3);
                this.label = 1;
                // Null means 500 ms passed first. The cleanup below runs either way.
                obj = Timeout.withTimeoutOrNull(500L, new AwaitCallbackTask(commitEntry, null), this);
                if (obj == StationType) {
                    return StationType;
                }
                CallBackEntity escapePayloads = (CallBackEntity) obj;
                NetworkCallback networkCallback = this.this$0.networkCallback;
                if (networkCallback != null) {
                    // Unregistered while context is still set; context is cleared only afterwards.
                    ResourceHelper.unregisterNetworkCallback(this.this$0.context, networkCallback);
                }
                this.this$0.gameView.reset();
                // Cleared so the holder no longer keeps the Context after teardown.
                this.this$0.context = null;
                ResourceHelper.updateResourceListener(this.$gameId, String.valueOf(this.this$0.startTimeMillis), false, false);
                Functions.Function1<CallBackEntity, Kotlin.Unit> function1 = this.$callback;
                if (escapePayloads != null) {
                    if (function1 != null) {
                        function1.invoke(escapePayloads);
                    }
                } else if (function1 != null) {
                    // Timeout path: code -1 with $gameId and the current time.
                    function1.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("des(tro)y g*ame+ ti,meo-ut."), this.$gameId, System.currentTimeMillis(), null));
                }
                return Kotlin.Unit.INSTANCE;
            // Resumed path; the same steps as above.
            case 1:
                Kotlin.ResultKt.throwOnFailure(obj);
                CallBackEntity escapePayloads2 = (CallBackEntity) obj;
                NetworkCallback networkCallback2 = this.this$0.networkCallback;
                if (networkCallback2 != null) {
                    ResourceHelper.unregisterNetworkCallback(this.this$0.context, networkCallback2);
                }
                this.this$0.gameView.reset();
                this.this$0.context = null;
                ResourceHelper.updateResourceListener(this.$gameId, String.valueOf(this.this$0.startTimeMillis), false, false);
                Functions.Function1<CallBackEntity, Kotlin.Unit> function12 = this.$callback;
                if (escapePayloads2 != null) {
                    if (function12 != null) {
                        function12.invoke(escapePayloads2);
                    }
                } else if (function12 != null) {
                    function12.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("des(tro)y g*ame+ ti,meo-ut."), this.$gameId, System.currentTimeMillis(), null));
                }
                return Kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
