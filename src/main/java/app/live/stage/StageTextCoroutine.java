/*
 * Suspend lambda launched by StageAnimatorEndListener when the stage animation ends. Label 0
 * writes a fixed message to subtitleText and suspends for 2000 ms; label 1 resumes there. Both
 * paths meet at setState(2) followed by startProgress, so the state change always comes before the
 * progress starts.
 */
package app.live.stage;

import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.AppHelper;

// Shows the subtitle, waits two seconds, then moves to state 2 and starts the 12 s progress.
public final class StageTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MatchFragment stage;

    public StageTextCoroutine(MatchFragment stage, Continuation<? super StageTextCoroutine> completion) {
        super(2, (Continuation) completion);
        this.stage = stage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StageTextCoroutine(this.stage, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StageTextCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The fragment is read once, before the switch, so the first run and the resume use the
        // same reference.
        MatchFragment marqueeFragment = this.stage;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                TextView textView = marqueeFragment.subtitleText;
                if (textView == null) {
                    textView = null;
                }
                // The message goes through AppHelper.removeMarkers before display, like the other
                // literals in these classes.
                textView.setText(AppHelper.removeMarkers("You(r d)rea*m g+irl, wi-ll .be /hid0den1 in2 123 se4con5ds.6 Do7n't8 le9t h:er ;sli<p a=way>\uff01"));
                this.label = 1;
                if (DelayKt.delay(2000L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any label other than 0 or 1 is an invalid resume and throws.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // State is not rechecked after the 2 s wait, so setState(2) runs regardless. Only a
        // cancelled coroutine skips it: throwOnFailure in case 1 rethrows before these lines are
        // reached.
        marqueeFragment.setState(2);
        marqueeFragment.startProgress(12L);
        return Unit.INSTANCE;
    }
}
