/*
 * Launched by SvgaToggleListener. After a 200 ms delay it calls zX(false) on the fragment's SVGA
 * view, calls onPause on that view's Wt callback if one is set, and dismisses the
 * MatchCallFragment. The step field is a two-state machine: step 0 starts the delay and step 1
 * resumes after it. Both paths reach the same code, so these steps run once either way.
 */
package app.valdazo;

import com.opensource.svgaplayer.SVGAImageView;

import app.text.AppHelper;

import kotlinx.coroutines.DelayKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class SvgaPauseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MatchCallFragment fragment;
    public int step;

    public SvgaPauseCoroutine(MatchCallFragment fragment, Continuation<? super SvgaPauseCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies only the fragment, so the new instance starts at step 0.
        return (Continuation<Unit>) (Continuation) new SvgaPauseCoroutine(fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((SvgaPauseCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = step;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // step is set before delay so that a suspended delay resumes in the step-1 branch.
            step = 1;
            if (DelayKt.delay(200L, this) == coroutineSingletons) return coroutineSingletons;
        } else if (i != 1) {
            // Any other step value throws IllegalStateException.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }

        boolean showing = MatchCallFragment.isShowing;
        MatchCallFragment fragment = this.fragment;

        SVGAImageView imageView = (SVGAImageView) fragment.getSvgaView();
        // With no SVGA view the view calls are skipped, but the fragment is still dismissed.
        if (imageView != null) {
            imageView.zX(false);
            com.opensource.svgaplayer.SVGACallback followCallback = imageView.Wt;
            // A null Wt callback is skipped, and no onPause call is made.
            if (followCallback != null) {
                followCallback.onPause();
            }
        }
        MatchCallFragment.dismiss(fragment);
        return Unit.INSTANCE;
    }
}
