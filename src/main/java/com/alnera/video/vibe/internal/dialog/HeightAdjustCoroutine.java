/*
 * Coroutine body, written as a SuspendLambda state machine, that resizes a CardView once after a
 * delay. invoke builds a fresh copy through create and starts it with Unit. label records where to
 * resume: 0 before the delay and 1 after it. The resize reads the card's measured height and
 * writes a new layout height back.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.storage.AppUtils;
import app.text.StringDecoder;

/** Waits 20 ms, then makes the card 20 dp taller than its measured height. */
public final class HeightAdjustCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on first entry; it is set to 1 just before the delay, so a resume after suspension skips
     * straight to the resize.
     */
    public int label;
    public final CardView $cardView;

    public HeightAdjustCoroutine(CardView $cardView, Continuation<? super HeightAdjustCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$cardView = $cardView;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HeightAdjustCoroutine(this.$cardView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HeightAdjustCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                this.label = 1;
                // If delay suspends, invokeSuspend is called again later with label 1; if it
                // returns at once, execution falls through to the resize in the same call.
                if (DelayKt.delay(20L, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure($result);
                break;
            default:
                // Any other label means a resume in a state this machine never sets.
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        ViewGroup.LayoutParams layoutParams = this.$cardView.getLayoutParams();
        float f = (float) this.$cardView.getMeasuredHeight();
        // The sum is truncated to an int: a measured 300 plus a converted 60 gives 360. The base
        // is the measured height, not the old layout height, so every run adds the offset to
        // whatever was last measured.
        layoutParams.height = (int) (AppUtils.scaleDpToPx(20) + f);
        this.$cardView.setLayoutParams(layoutParams);
        return Unit.INSTANCE;
    }
}
