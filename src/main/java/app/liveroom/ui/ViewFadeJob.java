/*
 * Coroutine that plays one enter, hold and exit sequence on a view for FloatScreenController. It
 * runs onStart, makes the view visible and waits for its layout. It then runs the enter animation,
 * waits the pay time from getQueueLimit, and runs the exit animation, taking each duration and
 * animator from the controller. Stages 1 to 4 record which await the job is suspended on, so a
 * resumed call skips the steps already done.
 */
package app.liveroom.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.anim.AnimatorAwaitKt;
import app.text.AppHelper;
import logging.Logger;
import app.view.util.ViewAwaiter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class ViewFadeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FloatScreenController controller;
    public final Function0<?> onStart;
    /**
     * 0 before starting; 1 while waiting for layout, 2 during the enter animation, 3 during the
     * hold and 4 during the exit; any other value throws.
     */
    public int stage;
    public final View view;

    public ViewFadeJob(View view, Function0<?> function0, FloatScreenController animController, Continuation<? super ViewFadeJob> continuation) {
        super(2, (Continuation) continuation);
        this.view = view;
        this.onStart = function0;
        this.controller = animController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ViewFadeJob viewFadeJob = new ViewFadeJob(this.view, this.onStart, this.controller, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) viewFadeJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ViewFadeJob) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        // Each resumed stage continues right after the step it suspended on.
        afterHold:
        {
            afterFadeIn:
            {
                if (i != 0) {
                    if (i == 1) {
                        ResultKt.throwOnFailure(obj);
                    } else if (i == 2) {
                        ResultKt.throwOnFailure(obj);
                        break afterFadeIn;
                    } else if (i == 3) {
                        ResultKt.throwOnFailure(obj);
                        break afterHold;
                    } else if (i == 4) {
                        ResultKt.throwOnFailure(obj);
                        // Stage 4 means the exit animation has finished, so nothing is left to do.
                        return Unit.INSTANCE;
                    } else {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                } else {
                    ResultKt.throwOnFailure(obj);
                    Logger.INSTANCE.d(AppHelper.removeMarkers("Roo(mFl)oat*Scr+een,Con-tro.lle/r"), AppHelper.removeMarkers("sta(rt )ani*mat+ing, ") + this.view.getClass().getSimpleName());
                    // onStart runs once, before the view is made visible, and is never repeated on
                    // resumed calls.
                    this.onStart.invoke();
                    this.view.setVisibility(View.VISIBLE);
                    this.stage = 1;
                    // The enter animation starts only after the view has been laid out.
                    if (ViewAwaiter.awaitLayout(this.view, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                // Timing example: if getEnterTime is 300, getPayTime 2000 and getConditionTime
                // 300, the view animates in for 300, holds for 2000 and animates out for 300, in
                // whatever units those values use.
                ViewPropertyAnimator animator = this.controller.getWidthProvider().enter(this.controller.getQueueLimit().getEnterTime(), this.view);
                this.stage = 2;
                if (AnimatorAwaitKt.awaitAnimation(animator, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            long l = this.controller.getQueueLimit().getPayTime();
            this.stage = 3;
            // Stage is set before each await, so a suspended call resumes at the step that follows
            // it.
            if (DelayKt.delay(l, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Visibility is not reset here; the view's final state is whatever the exit animator
        // leaves.
        ViewPropertyAnimator animator2 = this.controller.getWidthProvider().exit(this.controller.getQueueLimit().getConditionTime(), this.view);
        this.stage = 4;
        if (AnimatorAwaitKt.awaitAnimation(animator2, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
