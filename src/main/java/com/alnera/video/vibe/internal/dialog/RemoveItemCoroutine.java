package com.alnera.video.vibe.internal.dialog;

import java.util.Collections;

import Async.CoroutineContextHolder;
import Async.Dispatchers;
import Group.KickUsersRequest;
import Kotlin.Unit;
import MainDispatch.MainDispatcherLoader;
import Remote.RequestHandler;
import Remote.SessionHolder;
import Results.Result2;
import Scheduling.DispatcherType;
import Util.AppHelper;

/**
 * Sends a KickUsersRequest that removes targetId from itemId, then shows the outcome through
 * RemoveItemResultToast on the main dispatcher.
 */
public final class RemoveItemCoroutine extends Coroutines2.SuspendLambda implements Functions.Function2 {

    /**
     * Resume point: 0 is the start, 1 is after kickUsers returns, and 2 is after the toast step.
     */
    public int label;
    public final Long itemId;
    public final Long targetId;

    public RemoveItemCoroutine(Long itemId, Long targetId, Coroutines.Continuation2<? super RemoveItemCoroutine> continuation) {
        this.itemId = itemId;
        this.targetId = targetId;
        super(2, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2) new RemoveItemCoroutine(this.itemId, this.targetId, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RemoveItemCoroutine) (Object) create(obj, (Coroutines.Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicPolyfills.Companion suspended = IntrinsicPolyfills.Companion.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kotlin.ResultKt.throwOnFailure(obj);
                RequestHandler session = SessionHolder.getSession();
                // Each request names exactly one target.
                KickUsersRequest kickUsersRequest = new KickUsersRequest(this.itemId, Collections.singletonList(this.targetId));
                // Advanced before the call, so a suspended call resumes in case 1 with the
                // response in obj.
                this.label = 1;
                obj = session.kickUsers(kickUsersRequest, this);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                Kotlin.ResultKt.throwOnFailure(obj);
                break;
            case 2:
                Kotlin.ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Case 0 without suspension and case 1 both land here, with the kickUsers result in obj.
        DispatcherType dispatcherType = Dispatchers.Default;
        CoroutineContextHolder mainCoroutineContext = MainDispatcherLoader.dispatcher;
        RemoveItemResultToast removeItemResultToast = new RemoveItemResultToast((Result2) obj, null);
        this.label = 2;
        if (Async.CoroutineLauncher.withContext(mainCoroutineContext, removeItemResultToast, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
