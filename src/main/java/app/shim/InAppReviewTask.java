/*
 * Coroutine body that starts a Play In-App Review request for the captured activity. It logs
 * whether Play services are available and builds an EventRecord carrying that flag and a
 * sub-action. It then creates a ReviewManager, stores it in the static ReviewState.reviewManager,
 * and attaches a ReviewRequestListener holding the record to the requestReviewFlow task. Nothing
 * here suspends; the listener deals with completion. Any Exception from these steps is logged and
 * swallowed, so the body always returns Unit.
 */
package app.shim;

import app.analytics2.EventRecord;

import app.audio2.Logger;

import app.main.MainActivity;

import app.text.AppHelper;

import app.upload3.ReviewRequestListener;
import app.upload3.ReviewState;
import app.upload3.StoreUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InAppReviewTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public InAppReviewTask(MainActivity mainActivity, Continuation<? super InAppReviewTask> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InAppReviewTask(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InAppReviewTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        try {
            boolean isPlayServicesAvailable = StoreUtils.isPlayServicesAvailable();
            Logger logger = Logger.INSTANCE;
            Logger.info(AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r"), AppHelper.removeMarkers("goo(gle) av*ail+abl,e ") + isPlayServicesAvailable);
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_gp*_ra+tin,g"));
            eventRecord.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("ini(t"));
            // The flag is stored as the string form of the boolean, so "true" or "false".
            eventRecord.putParam(AppHelper.removeMarkers("gp_(ava)ila*ble"), String.valueOf(isPlayServicesAvailable));
            ReviewManager reviewManager = ReviewManagerFactory.create(mainActivity);
            // This overwrites any manager stored by an earlier run, even when the request below is
            // never made.
            ReviewState.reviewManager = reviewManager;
            // If the manager is null there is no task, so no listener is attached and the event
            // record is never handed on.
            Task requestReviewFlow = reviewManager != null ? reviewManager.requestReviewFlow() : null;
            if (requestReviewFlow != null) {
                // The listener gets the same record, so when the request completes it can see the
                // params set above.
                requestReviewFlow.addOnCompleteListener(new ReviewRequestListener(eventRecord));
            }
        } catch (Exception e) {
            // Only Exception is caught. A throw at any step skips the rest, so a manager can end
            // up stored with no listener attached.
            Logger.INSTANCE.e(AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r"), AppHelper.removeMarkers("rev(iew) er*ror"));
        }
        return Unit.INSTANCE;
    }
}
