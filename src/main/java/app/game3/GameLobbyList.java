package app.game3;

import com.alnera.lib.game.model.bridge.CallBackEntity;

import CoroutinesCore.Timeout;

import app.text.StringDecoder;

import java.util.HashMap;

/**
 * Coroutine body that runs StartEngineTask under a time limit, then reports to the callback, if
 * one was given, with either the task's result or a fallback entity.
 */
public final class GameLobbyList extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final Functions.Function1<CallBackEntity, Kotlin.Unit> $callback;
    public final GameHost $game;
    public final String $gameId;
    public final HashMap<String, Object> $gameParam;
    public final long $timeoutMills;
    public int label;

    public GameLobbyList(long j, Functions.Function1<? super CallBackEntity, Kotlin.Unit> function1, HashMap<String, Object> RuntimeUtils, GameHost devProxy, String str, Coroutines.Continuation<? super GameLobbyList> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.$timeoutMills = j;
        this.$callback = (Functions.Function1<CallBackEntity, Kotlin.Unit>) function1;
        this.$gameParam = RuntimeUtils;
        this.$game = devProxy;
        this.$gameId = str;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new GameLobbyList(this.$timeoutMills, this.$callback, this.$gameParam, this.$game, this.$gameId, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GameLobbyList) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Sentinel returned by a suspending call that has not finished yet; returning it hands
        // control back until the coroutine is resumed with the result.
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kotlin.ResultKt.throwOnFailure(obj);
                // Set before the call so that a resumption lands in case 1 with the result in obj.
                this.label = 1;
                // withTimeoutOrNull yields null when $timeoutMills elapses before the task
                // completes.
                obj = Timeout.withTimeoutOrNull(this.$timeoutMills, new StartEngineTask(this.$game, this.$gameId, this.$gameParam, null), this);
                if (obj == StationType) {
                    return StationType;
                }
                CallBackEntity escapePayloads = (CallBackEntity) obj;
                Functions.Function1<CallBackEntity, Kotlin.Unit> function1 = this.$callback;
                if (escapePayloads != null) {
                    if (function1 != null) {
                        function1.invoke(escapePayloads);
                    }
                } else if (function1 != null) {
                    // Timed-out path: code -1, the gameId read from $gameParam rather than
                    // $gameId, and the current wall-clock time.
                    function1.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("cal(l G)ame* ha+ndl,e t-ime.out/."), String.valueOf(this.$gameParam.get(StringDecoder.removeMarkers("gam(eId"))), System.currentTimeMillis(), null));
                }
                return Kotlin.Unit.INSTANCE;
            // Resumed after suspension; reports the same way as the direct path above.
            case 1:
                Kotlin.ResultKt.throwOnFailure(obj);
                CallBackEntity escapePayloads2 = (CallBackEntity) obj;
                Functions.Function1<CallBackEntity, Kotlin.Unit> function12 = this.$callback;
                if (escapePayloads2 != null) {
                    if (function12 != null) {
                        function12.invoke(escapePayloads2);
                    }
                } else if (function12 != null) {
                    function12.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("cal(l G)ame* ha+ndl,e t-ime.out/."), String.valueOf(this.$gameParam.get(StringDecoder.removeMarkers("gam(eId"))), System.currentTimeMillis(), null));
                }
                return Kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
