/*
 * Reads an anchor tag from a MatchCallFragment's arguments, logs it, waits 2 s, then starts a job
 * in a view model's scope. The fragment's event scene decides which job runs. ExperienceCall
 * launches AnchorLoadJob on randomMatchViewModel, and every other scene, including a null scene,
 * launches KeyedRefreshTask with the tag on meetMatchViewModel. The anchorTag field carries the
 * tag across the delay, because the step-1 resume reads it from there and not from the arguments.
 */
package app.valdazo;

import app.home.AnchorLoadJob;
import app.home.AnchorViewModel;
import app.home.KeyedRefreshTask;
import app.home.MeetMatchViewModel;

import app.session2.AppUtils;

import app.audio2.Logger;

import app.core3.AppBootstrap;

import app.text.AppHelper;

import android.os.BaseBundle;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class AnchorLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatchCallFragment fragment;
    /**
     * Written in step 0 before suspending and read back in step 1.
     */
    public String anchorTag;
    public int step;

    public AnchorLoadCoroutine(MatchCallFragment fragment, Continuation<? super AnchorLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AnchorLoadCoroutine(fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((AnchorLoadCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AnchorViewModel anchorViewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = step;
        String anchorTag;
        MatchCallFragment fragment = this.fragment;

        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // Missing arguments and a missing key fall back to the same value, so the later steps
            // always get a non-null tag.
            BaseBundle arguments = fragment.getArguments();
            if (arguments != null) {
                String string = arguments.getString(AppHelper.removeMarkers("anc(hor)Tag"));
                anchorTag = string == null ? AppHelper.removeMarkers("") : string;
            } else {
                anchorTag = AppHelper.removeMarkers("");
            }

            AppBootstrap.appendConcatAndLog("anc(hor) ta*g :+ ", anchorTag, Logger.INSTANCE, AppHelper.removeMarkers("Mat(chS)can*Fra+gme,nt"));
            this.anchorTag = anchorTag;
            step = 1;
            // If the 2000 ms delay suspends, this returns and the work below runs on the step-1
            // resume.
            if (DelayKt.delay(2000L, this) == coroutineSingletons) return coroutineSingletons;
        } else if (i != 1) {
            // Steps other than 0 and 1 throw IllegalStateException.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            anchorTag = this.anchorTag;
            ResultKt.throwOnFailure(obj);
        }

        EventScene eventScene = fragment.getEventScene();
        if ((eventScene == null ? null : eventScene) == EventScene.ExperienceCall) {
            anchorViewModel = fragment.randomMatchViewModel;
            if (anchorViewModel == null) {
                anchorViewModel = null;
            }
            anchorViewModel.getClass();
            // The launched job is not awaited; this coroutine returns Unit as soon as the launch
            // is made.
            BuildersKt.launch(AppUtils.getViewModelScope(anchorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnchorLoadJob(anchorViewModel, null));
        } else {
            MeetMatchViewModel meetMatchViewModel = fragment.meetMatchViewModel;
            if (meetMatchViewModel == null) {
                meetMatchViewModel = null;
            }
            meetMatchViewModel.getClass();
            // Only this branch passes the anchor tag on to the launched job.
            BuildersKt.launch(AppUtils.getViewModelScope(meetMatchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyedRefreshTask(meetMatchViewModel, anchorTag, null));
        }
        return Unit.INSTANCE;
    }
}
