/*
 * Coroutine body started by launchReportFlow: it shows an option dialog, then runs the report path
 * or the block-confirm path depending on the chosen ReportChoice and reports the outcome to an
 * optional Callback2. label records the resume point, and both the direct path and the resumed
 * path call the same callback, so each choice notifies it once.
 */
package com.alnera.video.vibe.internal.dialog;

import androidx.fragment.app.FragmentActivity;

import kotlinx.coroutines.CoroutineScope;
import app.core2.Callback2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.dialog5.OptionDialogs;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;

public final class ReportDialogsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the option dialog, 1 waiting for it, 2 inside handleReportResult, 3 inside
     * showBlockConfirm.
     */
    public int label;
    public final FragmentActivity $context;
    public final String $userId;
    public final Callback2 $callback;

    public ReportDialogsSuspend(FragmentActivity activity, String userId, Callback2 callback, Continuation<? super ReportDialogsSuspend> completion) {
        super(2, (Continuation) completion);
        this.$context = activity;
        this.$userId = userId;
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        String userId = this.$userId;
        Callback2 callback = this.$callback;
        // Builds a fresh instance with the same captured activity, user id and callback, so each
        // launch starts at label 0.
        return (Continuation<Unit>) (Continuation) new ReportDialogsSuspend(this.$context, userId, callback, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the instance for this scope and starts it with Unit as the initial result.
        return ((ReportDialogsSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        FragmentActivity activity = this.$context;
        Callback2 callback = this.$callback;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                // Set before the dialog appears because ReportDialogCallback may resume this
                // coroutine as soon as a choice is made.
                this.label = 1;
                String reason = ReportDialogs.reportReason;
                SafeContinuation awaiter = new SafeContinuation<>(IntrinsicsKt.intercepted(this));
                // Suspends until ReportDialogCallback resumes the awaiter with a ReportChoice.
                OptionDialogs.showWithDefaults$default(activity, new ReportDialogCallback(awaiter), false, false, 28);
                obj = awaiter.getOrThrow();
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            }
            // Resuming after the option dialog falls through to the switch on the delivered
            // choice.
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            // Resumed after handleReportResult finished, so the report path ends with onSuccess.
            case 2:
                ResultKt.throwOnFailure(obj);
                if (callback != null) {
                    callback.onSuccess();
                }
                return Unit.INSTANCE;
            // Resumed after the block confirmation, which ends with onFailure just as the
            // non-suspending path below does.
            case 3:
                ResultKt.throwOnFailure(obj);
                if (callback != null) {
                    callback.onFailure();
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        ReportChoice action = (ReportChoice) obj;
        String userId = this.$userId;
        switch (action) {
            case Report:
                this.label = 2;
                if (ReportDialogs.handleReportResult(activity, userId, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                // Reached when handleReportResult completed without suspending.
                if (callback != null) {
                    callback.onSuccess();
                }
                return Unit.INSTANCE;
            case Block:
                this.label = 3;
                if (ReportDialogs.showBlockConfirm(activity, userId, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                if (callback != null) {
                    callback.onFailure();
                }
                return Unit.INSTANCE;
            // Choices other than Report and Block end without touching the callback.
            default:
                return Unit.INSTANCE;
        }
    }
}
