/*
 * Runs a per-second countdown inside a DailyTaskDialog. It starts from the task's refresh seconds,
 * writes each remaining value into the dialog's countdown text view, suspends one second between
 * ticks, and dismisses the dialog when the count drops below zero. The label field records whether
 * the body is starting fresh or resuming after a delay, and secondsLeft carries the count across
 * that suspension.
 */
package com.alnera.video.vibe.internal.dialog;

import android.widget.TextView;

import app.text.AppHelper;
import app.util2.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class CountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DailyTaskDialog dialog;
    /**
     * Count saved before each delay so the loop can continue from it when resumed.
     */
    public int secondsLeft;
    public int label;

    public CountdownCoroutine(DailyTaskDialog dialogVar, Continuation<? super CountdownCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialogVar;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CountdownCoroutine(this.dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CountdownCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int secondsLeft;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Example: a refresh value of 3 shows 2, 1 and 0 one second apart and dismisses
                // after the third delay; a value of 0 or less dismisses at once.
                secondsLeft = this.dialog.getTask().getRefreshSecond();
                break;
            case 1:
                secondsLeft = this.secondsLeft;
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        do {
            int i = secondsLeft - 1;
            DailyTaskDialog dailyTaskDialog = this.dialog;
            if (i >= 0) {
                TextView textView = dailyTaskDialog.countdownView;
                if (textView == null) {
                    textView = null;
                }
                textView.setText(AppUtils.formatDuration(i));
                // Both fields must be set before delay, because a suspended delay returns here and
                // the body is later re-entered at case 1.
                this.secondsLeft = i;
                this.label = 1;
                if (DelayKt.delay(1000, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                secondsLeft = i;
            } else {
                dailyTaskDialog.dismiss();
                return Unit.INSTANCE;
            }
        } while (true);
    }
}
