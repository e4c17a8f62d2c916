package app.liveroom.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.anim.AnimatorAwaitKt;
import app.text.AppHelper;
import logging.Logger;
import app.view.util.ViewAwaiter;

/**
 * Runs one show cycle for a view: make it visible, wait for layout, fade in, hold, fade out.
 * Stages 1 to 4 mark which suspension the body resumes from.
 */
public final class ViewFadeJob extends gYv.Fv implements hiw.Wt_2 {
    public final ViewAnimController controller;
    public final hiw.iZ<gFD.ahz> onStart;
    public int stage;
    public final View view;

    public ViewFadeJob(View view, hiw.iZ<gFD.ahz> function0, ViewAnimController animController, gSL.is_2<? super ViewFadeJob> continuation) {
        this.view = view;
        this.onStart = function0;
        this.controller = animController;
        super(2, (gSL.is_2) continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        ViewFadeJob viewFadeJob = new ViewFadeJob(this.view, this.onStart, this.controller, (gSL.is_2) continuation);
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) viewFadeJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ViewFadeJob) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.stage;
        // Each resumed stage continues right after the step it suspended on.
        afterHold:
        {
            afterFadeIn:
            {
                if (i != 0) {
                    if (i == 1) {
                        gFD.Kw.iZ(obj);
                    } else if (i == 2) {
                        gFD.Kw.iZ(obj);
                        break afterFadeIn;
                    } else if (i == 3) {
                        gFD.Kw.iZ(obj);
                        break afterHold;
                    } else if (i == 4) {
                        gFD.Kw.iZ(obj);
                        // Stage 4 means the fade-out has finished, so nothing is left to run.
                        return gFD.ahz.iZ;
                    } else {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                } else {
                    gFD.Kw.iZ(obj);
                    Logger.INSTANCE.d(AppHelper.removeMarkers("Roo(mFl)oat*Scr+een,Con-tro.lle/r"), AppHelper.removeMarkers("sta(rt )ani*mat+ing, ") + this.view.getClass().getSimpleName());
                    // onStart runs before the view becomes visible, so its setup is in place for
                    // the first frame.
                    this.onStart.invoke();
                    this.view.setVisibility(0);
                    this.stage = 1;
                    // Waiting for layout keeps the fade-in from starting on a view that has not
                    // been measured yet.
                    if (ViewAwaiter.awaitLayout(this.view, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                ViewPropertyAnimator animator = this.controller.animHelper.animateIn(this.controller.timing.inDuration(), this.view);
                this.stage = 2;
                if (AnimatorAwaitKt.await(animator, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            // The hold and fade-out durations are read only when those steps are reached, not when
            // the job starts.
            long l = this.controller.timing.holdDuration();
            this.stage = 3;
            if (hWJ.br8.c1(l, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        ViewPropertyAnimator animator2 = this.controller.animHelper.animateOut(this.controller.timing.outDuration(), this.view);
        this.stage = 4;
        if (AnimatorAwaitKt.await(animator2, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return gFD.ahz.iZ;
    }
}
