/*
 * Runs as a small state machine. Label 0 builds the request and suspends in kickUsers, label 1
 * resumes with its result, and label 2 resumes after the main-dispatcher step and ends. The
 * request result goes to RemoveItemResultToast unchecked, so both success and failure handling
 * live in that step.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.Collections;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import app.group.model.KickUserReq;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.remote.adapter.RequestHandler;
import app.remote.adapter.SessionHolder;
import app.result.Result2;
import kotlinx.coroutines.CoroutineDispatcher;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Sends a KickUserReq that removes targetId from itemId, then shows the outcome through
 * RemoveItemResultToast on the main dispatcher.
 */
public final class RemoveItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point; any value outside 0 to 2 throws IllegalStateException.
     */
    public int label;
    public final Long itemId;
    public final Long targetId;

    public RemoveItemCoroutine(Long itemId, Long targetId, Continuation<? super RemoveItemCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.itemId = itemId;
        this.targetId = targetId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RemoveItemCoroutine(this.itemId, this.targetId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RemoveItemCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                RequestHandler session = SessionHolder.getSession();
                // The target is wrapped in a one-element list; a null targetId becomes a list
                // holding null.
                KickUserReq kickUsersRequest = new KickUserReq(this.itemId, Collections.singletonList(this.targetId));
                // Set before the call so that a suspended request resumes in case 1 with its
                // result as obj.
                this.label = 1;
                obj = session.kickUsers(kickUsersRequest, this);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        CoroutineDispatcher dispatcherType = Dispatchers.getDefault();
        CoroutineContext mainCoroutineContext = MainDispatcherLoader.dispatcher;
        // obj here is the kickUsers result, from either case 0 or case 1, cast to Result2.
        RemoveItemResultToast removeItemResultToast = new RemoveItemResultToast((Result2) obj, null);
        // After the toast step only case 2 runs, and it just returns Unit.
        this.label = 2;
        if (BuildersKt.withContext(mainCoroutineContext, removeItemResultToast, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
