/*
 * Counts the view model's countDown field down once per second as a coroutine state machine. The
 * number of ticks is read from countDown once, at the start. A countDown of 3 gives three ticks,
 * to 2, 1 and then 0, and countDownFinished is posted at 0. The view model, the ticks done and the
 * tick limit are saved in L$0, I$0 and I$1 across each one-second delay and restored on resume.
 */
package app.call11;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import logging.Logger;

import logging.LogHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class CountDownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * I$0 counts ticks done and I$1 holds the tick limit. Both, with L$0, carry the loop state
     * across a suspension.
     */
    public int I$0;
    public int I$1;
    public int label;
    public CallViewModel L$0;
    public final CallViewModel viewModel;

    public CountDownCoroutine(CallViewModel viewModel, Continuation<? super CountDownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) ((Continuation) new CountDownCoroutine(this.viewModel, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CountDownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Ticks once per second, decrementing the count and flagging the view model when it reaches zero
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        int i2;
        int i3;
        CallViewModel callViewModel;
        // A resume (label 1) restores the saved state and goes straight into the loop body, so
        // each decrement follows a finished delay. If the delay was cancelled, throwOnFailure
        // throws here and the countdown stops.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            i3 = this.I$0;
            i2 = this.I$1;
            callViewModel = this.L$0;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            callViewModel = this.viewModel;
            i2 = callViewModel.countDown;
            i3 = 0;
            // A countDown of zero or less at the start ends at once, with no tick and no
            // completion post.
            if (i3 >= i2) {
                return Unit.INSTANCE;
            }
            this.L$0 = callViewModel;
            this.I$1 = i2;
            this.I$0 = i3;
            this.label = 1;
            if (DelayKt.delay(1000L, this) == suspended) {
                return suspended;
            }
        }
        do {
            callViewModel.countDown--;
            Logger logger = Logger.INSTANCE;
            String tag = StringDecoder.AppHelper.removeMarkers("Fak(eCa)llV*iew+Mod,el");
            LogHelper.appendAndLog(new StringBuilder().append(StringDecoder.AppHelper.removeMarkers("sta(rtC)oun*tDo+wn ")), callViewModel.countDown, logger, tag);
            // Posts only on an exact zero. If countDown is changed elsewhere during the run, the
            // tick count still comes from the start value, so zero may be passed or never reached.
            if (callViewModel.countDown == 0) {
                callViewModel.countDownFinished.post(Boolean.TRUE);
            }
            if (++i3 >= i2) {
                return Unit.INSTANCE;
            }
            this.L$0 = callViewModel;
            this.I$1 = i2;
            this.I$0 = i3;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != suspended);
        return suspended;
    }
}
