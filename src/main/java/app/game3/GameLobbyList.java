/*
 * Runs the engine start for a game under a time limit set by the caller and reports the outcome to
 * a callback. StartEngineTask does the work inside withTimeoutOrNull. A returned CallBackEntity is
 * passed on unchanged, while a null result, meaning the limit ran out, is replaced with an error
 * entity. Cases 0 and 1 hold the same reporting code because the timed call may finish at once or
 * after a resume.
 */
package app.game3;

import com.alnera.lib.game.model.bridge.CallBackEntity;

import kotlinx.coroutines.TimeoutKt;

import app.text.StringDecoder;

import java.util.HashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameLobbyList extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null, in which case the outcome is dropped.
     */
    public final Function1<CallBackEntity, Unit> $callback;
    public final GameHost $game;
    public final String $gameId;
    public final HashMap<String, Object> $gameParam;
    /**
     * Limit in milliseconds for the whole start. A value of 0 or less makes withTimeoutOrNull
     * return null without running the block, so the caller gets the timeout entity at once.
     */
    public final long $timeoutMills;
    public int label;

    public GameLobbyList(long j, Function1<? super CallBackEntity, Unit> function1, HashMap<String, Object> RuntimeUtils, GameHost devProxy, String str, Continuation<? super GameLobbyList> continuation) {
        super(2, (Continuation) continuation);
        this.$timeoutMills = j;
        this.$callback = (Function1<CallBackEntity, Unit>) function1;
        this.$gameParam = RuntimeUtils;
        this.$game = devProxy;
        this.$gameId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GameLobbyList(this.$timeoutMills, this.$callback, this.$gameParam, this.$game, this.$gameId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GameLobbyList) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // The host, game id and params pass through to StartEngineTask unchanged.
                obj = TimeoutKt.withTimeoutOrNull(this.$timeoutMills, new StartEngineTask(this.$game, this.$gameId, this.$gameParam, null), this);
                if (obj == StationType) {
                    return StationType;
                }
                CallBackEntity escapePayloads = (CallBackEntity) obj;
                Function1<CallBackEntity, Unit> function1 = this.$callback;
                if (escapePayloads != null) {
                    if (function1 != null) {
                        function1.invoke(escapePayloads);
                    }
                } else if (function1 != null) {
                    // The id in this entity comes from gameParam under a decoded key, not from
                    // gameId. If that key is missing, String.valueOf turns the null into the text
                    // "null".
                    function1.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("cal(l G)ame* ha+ndl,e t-ime.out/."), String.valueOf(this.$gameParam.get(StringDecoder.removeMarkers("gam(eId"))), System.currentTimeMillis(), null));
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                CallBackEntity escapePayloads2 = (CallBackEntity) obj;
                Function1<CallBackEntity, Unit> function12 = this.$callback;
                if (escapePayloads2 != null) {
                    if (function12 != null) {
                        function12.invoke(escapePayloads2);
                    }
                } else if (function12 != null) {
                    // Same reporting as case 0, for the path where the timed call suspended and
                    // was resumed.
                    function12.invoke(new CallBackEntity(-1, StringDecoder.removeMarkers("cal(l G)ame* ha+ndl,e t-ime.out/."), String.valueOf(this.$gameParam.get(StringDecoder.removeMarkers("gam(eId"))), System.currentTimeMillis(), null));
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
