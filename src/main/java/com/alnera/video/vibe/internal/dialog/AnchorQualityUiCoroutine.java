/*
 * Coroutine body that writes a fetched AnchorQualityInfo into three TextViews found in the given
 * view: the short call rate with a percent sign, the count of calls today and the latest average
 * call duration. It never suspends, so it finishes in one invokeSuspend call, and it is meant to
 * run on the main dispatcher, where AnchorQualityCoroutine launches it.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AnchorQualityInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AnchorQualityUiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final View view;

    public final AnchorQualityInfo info;

    public AnchorQualityUiCoroutine(
            View view, AnchorQualityInfo info, Continuation<? super AnchorQualityUiCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.view = view;
        this.info = info;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new AnchorQualityUiCoroutine(view, info, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AnchorQualityUiCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        View view = this.view;
        TextView rateView = view.findViewById(R.id.g9m);

        AnchorQualityInfo info = this.info;

        // String concatenation turns a rate of 12 into the text "12%"; the other two values are
        // passed to setText as returned, with no suffix.
        rateView.setText(info.getShortCallRate() + "%");
        ((TextView) view.findViewById(R.id.g9v)).setText(info.getTodayCallCnt());
        ((TextView) view.findViewById(R.id.gg9)).setText(info.getLatestAverageCallDuration());

        return Unit.INSTANCE;
    }

}
