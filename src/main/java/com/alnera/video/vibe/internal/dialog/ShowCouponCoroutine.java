/*
 * Coroutine body launched by CouponAnimatorListener. It yields once, then applies a colour
 * gradient to the coupon amount text and logs the coupon popup show event with the message. The
 * single yield lets other queued work on the dispatcher run before the gradient is applied.
 */
package com.alnera.video.vibe.internal.dialog;

import app.analytics3.EventTracker;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.alnera.video.vibe.R;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.YieldKt;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

public final class ShowCouponCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the yield and 1 after it. Any other value on resume throws IllegalStateException.
     */
    public int state;
    public final GoldenEggCouponDialog.GoldenEggViews holder;
    public final String message;

    public ShowCouponCoroutine(GoldenEggCouponDialog.GoldenEggViews holder, String message, Continuation clazz) {
        super(2, clazz);
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            this.state = 1;
            // If yield suspends, the body returns here and is resumed later in state 1, which goes
            // straight to the gradient step.
            if (YieldKt.yield(this) == suspended) {
                return suspended;
            }
        }
        ViewUtils.applyGradient(holder.getMoneyText(), R.color.cr4, R.color.cv3);
        EventTracker.logCouponPopup(AppHelper.removeMarkers("sho(w"), message);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation clazz) {
        // Each launch gets a new instance with the same holder and message, starting in state 0.
        return new ShowCouponCoroutine(holder, message, clazz);
    }

    @Override
    public final Object invoke(Object second, Object arg) {
        return ((ShowCouponCoroutine) (Continuation) create((CoroutineScope) second, (Continuation) arg)).invokeSuspend(Unit.INSTANCE);
    }
}
