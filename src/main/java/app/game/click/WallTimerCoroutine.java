/*
 * Waits 300 ms and then calls refresh on a GameWallFragment. The step field drives a two-state
 * machine: step 0 starts the delay, and step 1 is the resume after it. Both paths end in the same
 * refresh call, so refresh runs once whether or not the delay actually suspended.
 */
package app.game.click;

import com.alnera.video.vibe.internal.fragment.game.GameWallFragment;

import app.text.AppHelper;

import kotlinx.coroutines.DelayKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class WallTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GameWallFragment fragment;
    public int step;

    public WallTimerCoroutine(GameWallFragment gameWallFragment, Continuation<? super WallTimerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        fragment = gameWallFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies only the fragment, so the new instance starts at step 0.
        return (Continuation<Unit>) (Continuation) new WallTimerCoroutine(fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((WallTimerCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = step;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // step is set before delay so that a suspended delay resumes in the step-1 branch.
            step = 1;
            if (DelayKt.delay(300L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        }
        else {
            // Any other step value throws IllegalStateException.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        GameWallFragment.Companion companion = GameWallFragment.Companion;
        fragment.refresh();
        return Unit.INSTANCE;
    }
}
