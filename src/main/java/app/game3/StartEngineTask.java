/*
 * Runs ResumeEngineTask as an async job in the host's own coroutine scope and suspends until that
 * job returns its CallBackEntity. GameLobbyList runs this body under withTimeoutOrNull, so its
 * time limit applies to this wait. Case 0 starts the job and awaits it; case 1 returns the
 * delivered value after a resume.
 */
package app.game3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import app.text.StringDecoder;

import java.util.HashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class StartEngineTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final GameHost $game;
    public final String $gameId;
    public final HashMap<String, Object> $gameParam;
    public int label;

    public StartEngineTask(GameHost cryptographyHandler, String str, HashMap<String, Object> RuntimeUtils, Continuation<? super StartEngineTask> continuation) {
        super(2, (Continuation) continuation);
        this.$game = cryptographyHandler;
        this.$gameId = str;
        this.$gameParam = RuntimeUtils;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartEngineTask(this.$game, this.$gameId, this.$gameParam, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartEngineTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // The job starts in the host's scope rather than in this coroutine's, so it
                // becomes a child of that scope's job.
                Deferred fetchJob = BuildersKt.async(this.$game.getCoroutineScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeEngineTask(this.$game, this.$gameId, this.$gameParam, null));
                this.label = 1;
                obj = fetchJob.await(this);
                if (obj == StationType) {
                    return StationType;
                }
                return obj;
            case 1:
                // A failure of the job is rethrown here instead of being returned.
                ResultKt.throwOnFailure(obj);
                return obj;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
