/*
 * State-machine suspend lambda that jitters the number shown in MatchFragment2's titleText. It
 * returns at once unless holder.state is 0. Otherwise it waits 2 s, then repeatedly parses the
 * title, adds a random offset, writes the result back, and checks state after each write. Label 1
 * is the only resume point.
 */
package app.live.stage;

import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.AppHelper;

// While the fragment stays in state 0, shifts the shown number by -21..21 every two seconds.
public final class StageNumberCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MatchFragment2 holder;

    public StageNumberCoroutine(MatchFragment2 holder, Continuation<? super StageNumberCoroutine> completion) {
        super(2, (Continuation) completion);
        this.holder = holder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StageNumberCoroutine(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StageNumberCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 is the first entry and label 1 a resume after delay; any other label throws.
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (this.label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (this.label == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                // State is checked before the first delay and after each update. A fragment that
                // leaves state 0 stops the loop within one 2 s step, but one more update is still
                // written after the change.
                if (this.holder.state != 0) {
                    return Unit.INSTANCE;
                }
                this.label = 1;
                if (DelayKt.delay(2000L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            do {
                MatchFragment2 marqueeFragment = this.holder;
                TextView textView = marqueeFragment.titleText;
                if (textView == null) textView = null;
                TextView textView2 = marqueeFragment.titleText;
                if (textView2 == null) textView2 = null;

                // The IntRange includes both ends, so the offset is one of 43 values from -21 to
                // 21; a title of 500 becomes anything from 479 to 521. parseInt throws
                // NumberFormatException for empty or non-numeric text, which the catch below turns
                // into a printed stack trace and a normal return.
                int parseInt = Integer.parseInt(textView2.getText().toString()) + RandomKt.nextInt(Random.Default, new IntRange(-21, 21));

                textView.setText(String.valueOf(parseInt));
                if (this.holder.state != 0) {
                    return Unit.INSTANCE;
                }
                this.label = 1;
            } while (DelayKt.delay(2000L, this) != coroutineSingletons);
            return coroutineSingletons;
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
    }
}
