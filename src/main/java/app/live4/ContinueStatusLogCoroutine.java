/*
 * A two-state coroutine that sends one remote call for the anchor's current room and logs whether
 * it succeeded. State 0 reads the room number from the controller's room view model, passes it to
 * the SDK service's call method and may suspend there. State 1 resumes with the call's result. A
 * Success logs a debug line, and a Failure logs an error line unless its cause is a
 * CancellationException, so a cancelled request stays silent. It completes with Unit.
 */
package app.live4;

import app.audio2.Logger;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContinueStatusLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * label holds the resume point: 0 before the call and 1 once the call has been issued.
     */
    public int label;
    public final AnchorLiveEndController controller;

    public ContinueStatusLogCoroutine(AnchorLiveEndController controller, Continuation<? super ContinueStatusLogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ContinueStatusLogCoroutine(controller, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContinueStatusLogCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // Any label other than 0 or 1 means the state machine was resumed out of order, and
        // IllegalStateException is thrown.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(step);
        } else {
            ResultKt.throwOnFailure(step);
            LiveRpcApi liveRpcApi = SdkServiceHolder.getSdkService();
            String roomNo = controller.roomViewModel.getRoomNo();
            // label is set before the call so that a later resume enters the label 1 branch with
            // the result as step.
            this.label = 1;
            step = liveRpcApi.call(roomNo, this);
            if (step == suspended) {
                return suspended;
            }
        }

        // This is reached when the call returns without suspending and also after a resume; in
        // both cases step holds the Result2.
        Result2 result = (Result2) step;
        if (result instanceof Success) {
            Logger.INSTANCE.d(AnchorLiveEndController.TAG, AppHelper.removeMarkers("pop( co)nti*nue+ su,cce-ss"));
        }

        if (result instanceof Failure && !(((Failure) result).error instanceof CancellationException)) {
            Logger.INSTANCE.e(AnchorLiveEndController.TAG, AppHelper.removeMarkers("pop( co)nti*nue+ fa,ilu-re"));
        }

        return Unit.INSTANCE;
    }
}
