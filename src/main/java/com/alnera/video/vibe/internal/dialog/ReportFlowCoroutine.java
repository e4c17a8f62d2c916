/*
 * Coroutine body that suspends on ReportDialogs.showReportDialog and, unless the choice is Cancel,
 * reports the user identified by tag through ReportRepository.reportUser with the reason stored in
 * ReportDialogs.reportReason. invokeSuspend is a three-state machine: label 0 shows the dialog, 1
 * resumes with the dialog result, 2 resumes after the report. The immediate and the resumed dialog
 * results meet after the switch at the same result check.
 */
package com.alnera.video.vibe.internal.dialog;

import androidx.fragment.app.FragmentActivity;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the report dialog and, unless it was cancelled, reports the user.
 */
public final class ReportFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final String tag;

    public final FragmentActivity fragment;

    public ReportFlowCoroutine(final FragmentActivity fragment, final String tag, Continuation<? super ReportFlowCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per launch keeps label at 0 for each run.
        return (Continuation<Unit>) (Continuation) new ReportFlowCoroutine(fragment, tag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportFlowCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                this.label = 1;
                $result = ReportDialogs.showReportDialog(fragment, this);
                if ($result == coroutine_suspended) {
                    return coroutine_suspended;
                }

                // An immediate dialog result skips suspension and goes straight to the check
                // below.
                break;

            case 1:
                ResultKt.throwOnFailure($result);

                break;

            case 2:
                ResultKt.throwOnFailure($result);
                return Unit.INSTANCE;

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (((ReportResult) $result) == ReportResult.Cancel) {
            return Unit.INSTANCE;
        }
        ReportRepository repository = ReportRepository.INSTANCE;
        // The reason is read only after the dialog has returned, so a value set while the dialog
        // was open is the one sent.
        String reason = ReportDialogs.reportReason;

        // Set before the call so the resume after the report enters case 2 and just finishes.
        this.label = 2;
        if (repository.reportUser(tag, reason, this) == coroutine_suspended) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }


}
