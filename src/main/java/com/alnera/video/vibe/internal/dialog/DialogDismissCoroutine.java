/*
 * Sends an InviteUserReq built from dialogId and the fragment's getSessionId value, then reports
 * the outcome on the main dispatcher. A Success runs DialogDismissSuccessAction. A Failure other
 * than a cancellation runs DialogDismissErrorAction with its error. A cancelled request ends with
 * no UI change. The label records the resume point: 1 after the request, 2 after the success step,
 * 3 after the error step.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import app.group.model.InviteUserReq;
import app.group.model.GroupMarker;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.remote.adapter.RequestHandler;
import app.remote.adapter.SessionHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import kotlinx.coroutines.CoroutineDispatcher;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class DialogDismissCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Result saved before suspending in either main-thread step; it is read back only in case 2.
     */
    public Result2 pendingResult;
    public int label;
    /**
     * Passed as the first argument of InviteUserReq.
     */
    public final long dialogId;
    public final BottomSheetComposeFragment dialog;

    public DialogDismissCoroutine(long dialogId, BottomSheetComposeFragment bottomSheetComposeFragment, Continuation<? super DialogDismissCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialogId = dialogId;
        this.dialog = bottomSheetComposeFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new DialogDismissCoroutine(this.dialogId, this.dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DialogDismissCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BottomSheetComposeFragment bottomSheetComposeFragment = this.dialog;
        Result2 result2;
        failureCheck: {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    RequestHandler session = SessionHolder.getSession();
                    // The request takes a list, so the single session id is wrapped in a
                    // one-element ArrayList.
                    ArrayList<Long> arrayList = AppHelper.toArrayList(new Long[]{new Long(bottomSheetComposeFragment.getSessionId())});
                    long id = this.dialogId;
                    InviteUserReq inviteUsersRequest = new InviteUserReq(id, arrayList);
                    // Set before the call so that a resume lands in case 1 with the request result
                    // as obj.
                    this.label = 1;
                    obj = session.inviteUsers(inviteUsersRequest, this);
                    if (obj == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                // After the success step, the saved Success passes through the failure check
                // below, which does nothing for it.
                case 2:
                    result2 = this.pendingResult;
                    ResultKt.throwOnFailure(obj);
                    break failureCheck;
                // The error step is the last one, so resuming here only finishes.
                case 3:
                    ResultKt.throwOnFailure(obj);
                    return Unit.INSTANCE;
                default:
                    String message = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                    throw new IllegalStateException(message);
            }
            result2 = (Result2) obj;
            // Only a Success takes the success step; anything else reaches the failure check with
            // result2 exactly as returned.
            if (result2 instanceof Success) {
                GroupMarker inviteUsersResponse = (GroupMarker) ((Success) result2).value;
                CoroutineDispatcher dispatcherType = Dispatchers.getDefault();
                CoroutineContext mainCoroutineContext = MainDispatcherLoader.dispatcher;
                DialogDismissSuccessAction successAction = new DialogDismissSuccessAction(bottomSheetComposeFragment, null);
                this.pendingResult = result2;
                this.label = 2;
                // If this completes without suspending, control continues to the failure check,
                // which skips a Success.
                if (BuildersKt.withContext(mainCoroutineContext, successAction, this) == suspended) {
                    return suspended;
                }
            }
        }
        if (result2 instanceof Failure) {
            Throwable error = ((Failure) result2).error;
            // A cancellation error shows no toast and leaves the dialog open.
            if (!(error instanceof CancellationException)) {
                CoroutineDispatcher dispatcherType = Dispatchers.getDefault();
                CoroutineContext mainCoroutineContext = MainDispatcherLoader.dispatcher;
                DialogDismissErrorAction errorAction = new DialogDismissErrorAction(bottomSheetComposeFragment, error, null);
                this.pendingResult = result2;
                this.label = 3;
                if (BuildersKt.withContext(mainCoroutineContext, errorAction, this) == suspended) {
                    return suspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
