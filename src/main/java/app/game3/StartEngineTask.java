package app.game3;

import CoroutinesCore.CoroutineLauncher;
import CoroutinesCore.FetchJob;

import app.text.StringDecoder;

import java.util.HashMap;

/**
 * Starts ResumeEngineTask as an async job in the host's coroutineScope and waits for its result,
 * so the work belongs to that scope rather than to the caller.
 */
public final class StartEngineTask extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final GameHost $game;
    public final String $gameId;
    public final HashMap<String, Object> $gameParam;
    public int label;

    public StartEngineTask(GameHost cryptographyHandler, String str, HashMap<String, Object> RuntimeUtils, Coroutines.Continuation<? super StartEngineTask> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.$game = cryptographyHandler;
        this.$gameId = str;
        this.$gameParam = RuntimeUtils;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new StartEngineTask(this.$game, this.$gameId, this.$gameParam, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartEngineTask) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kotlin.ResultKt.throwOnFailure(obj);
                FetchJob fetchJob = CoroutineLauncher.async(this.$game.coroutineScope, null, new ResumeEngineTask(this.$game, this.$gameId, this.$gameParam, null), 3);
                this.label = 1;
                // Suspends until the job completes; case 1 then receives its result.
                obj = fetchJob.awaitInternal(this);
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
