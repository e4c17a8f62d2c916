/*
 * Runs as a two-state machine on step for a MatchHistoryFragment. State 0 finishes at once when
 * ReviewUtils.isFirstReview is true. Otherwise it calls awaitReady, and state 1 receives the
 * Boolean result after a suspension. A false result ends the coroutine and changes nothing on the
 * owner or on FragmentSwitcher.
 */
package app.valdazo;

import app.upload3.FragmentSwitcher;

import app.pelletra.ReviewUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.text.AppHelper;

/**
 * Makes the owner playable and sets FragmentSwitcher.attached (the overlay-up flag that
 * MatchCallFragment.dismiss clears). On a first review this happens at once;
 * otherwise it waits for awaitReady to return true.
 */
public final class SvgaPlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MatchHistoryFragment owner;
    public int step;

    public SvgaPlayCoroutine(MatchHistoryFragment matchHistoryFragment, Continuation<? super SvgaPlayCoroutine> continuation) {
        super(2, (Continuation) continuation);
        owner = matchHistoryFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SvgaPlayCoroutine(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SvgaPlayCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = step;
        MatchHistoryFragment owner = this.owner;

        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            if (ReviewUtils.isFirstReview()) {
                int interval = MatchHistoryFragment.pollInterval;
                owner.setPlayable(true);
                FragmentSwitcher.attached = true;
                return Unit.INSTANCE;
            }

            // step is set before awaitReady so that a suspended call resumes in the step-1 branch.
            step = 1;
            int interval = MatchHistoryFragment.pollInterval;
            obj = owner.awaitReady(this);
            if (obj == coroutineSingletons) {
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

        // Both a direct return from awaitReady and a resumed one arrive here with obj holding the
        // Boolean, so the check is shared by both paths.
        if (!((Boolean) obj).booleanValue()) {
            return Unit.INSTANCE;
        }

        int interval = MatchHistoryFragment.pollInterval;
        // playable is set before FragmentSwitcher.attached, on both paths.
        owner.setPlayable(true);
        FragmentSwitcher.attached = true;
        return Unit.INSTANCE;
    }
}
