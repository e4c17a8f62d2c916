/*
 * Suspend lambda that asks LiveGameFragment's GameLoader to open a game with the given launch
 * params and support group id. invokeSuspend is a two-state machine on label: state 0 calls
 * openGame and may suspend, and state 1 resumes once openGame completes. If the fragment has no
 * game controller, the lambda completes at once without opening anything.
 */
package app.audience;

import app.game2.GameLaunchParams2;
import app.game2.GameLoader;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.text.AppHelper;

public final class ShowPanelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before openGame is called and 1 after it; any other value makes invokeSuspend throw.
     */
    public int label;
    public final LiveGameFragment this$0;
    /**
     * The launch params and group id are fixed at construction and passed to every new instance
     * that create makes.
     */
    public final GameLaunchParams2 $request;
    public final int $supportAlgGroupId;

    public ShowPanelCoroutine(LiveGameFragment liveGameFragment, GameLaunchParams2 gameLaunchParams, int i, Continuation<? super ShowPanelCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = liveGameFragment;
        this.$request = gameLaunchParams;
        this.$supportAlgGroupId = i;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowPanelCoroutine(this.this$0, this.$request, this.$supportAlgGroupId, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowPanelCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            GameLoader gameController = this.this$0.getGameController();
            if (gameController != null) {
                // Set before the call so that a resume from openGame lands in state 1.
                label = 1;
                // If openGame finishes without suspending, control goes straight to the Unit
                // return.
                if (gameController.openGame($request, $supportAlgGroupId, this) == suspended) {
                    return suspended;
                }
            }
        } else if (i == 1) {
            // Only rethrows a failure delivered on resume; any value openGame produced is not
            // used.
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
