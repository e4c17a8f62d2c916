/*
 * Runs as a three-label flow: label 0 builds the request and suspends in muteUsers, label 1 takes
 * the result when the call suspended, and label 2 finishes after the main-dispatcher step. The
 * enabled flag and onResult are forwarded so the callback step can choose its toast and report the
 * state. No result is checked here; all branching on Success lives in TagStateResultCallback.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.Collections;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import app.group.model.MuteGroupReq;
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Sends a MuteGroupReq for one tagId under userId with the enabled flag. It then hands the raw
 * result, success or failure, to TagStateResultCallback on the main dispatcher.
 */
public final class SetTagStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point; any value outside 0 to 2 throws.
     */
    public int label;
    public final Long userId;
    /**
     * Sent in the request and forwarded unchanged to the callback step.
     */
    public final boolean enabled;
    public final Long tagId;
    /**
     * Called only from TagStateResultCallback, and only on a Success.
     */
    public final Function1<Boolean, Unit> onResult;

    public SetTagStateCoroutine(Long userId, boolean enabled, Long tagId, Function1<? super Boolean, Unit> function1, Continuation<? super SetTagStateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.userId = userId;
        this.enabled = enabled;
        this.tagId = tagId;
        this.onResult = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SetTagStateCoroutine(this.userId, this.enabled, this.tagId, this.onResult, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SetTagStateCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                RequestHandler session = SessionHolder.getSession();
                // MuteGroupReq takes userId, the flag and a one-element list holding tagId.
                MuteGroupReq muteUsersRequest = new MuteGroupReq(this.userId, this.enabled, Collections.singletonList(this.tagId));
                // Set first so that a resume after suspension lands in case 1.
                this.label = 1;
                obj = session.muteUsers(muteUsersRequest, this);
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
        // Passes the muteUsers result from case 0 or case 1, cast to Result2, together with the
        // same enabled flag the request used.
        TagStateResultCallback tagStateResultCallback = new TagStateResultCallback((Result2) obj, this.enabled, this.onResult, null);
        this.label = 2;
        if (BuildersKt.withContext(mainCoroutineContext, tagStateResultCallback, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
