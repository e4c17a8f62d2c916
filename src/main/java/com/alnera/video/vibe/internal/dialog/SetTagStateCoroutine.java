package com.alnera.video.vibe.internal.dialog;

import java.util.Collections;

import Async.CoroutineContextHolder;
import Async.Dispatchers;
import Group.MuteUsersRequest;
import Kotlin.Unit;
import MainDispatch.MainDispatcherLoader;
import Remote.RequestHandler;
import Remote.SessionHolder;
import Results.Result2;
import Scheduling.DispatcherType;
import Util.AppHelper;

/**
 * Sends a MuteUsersRequest for one tagId under userId with the enabled flag. It then hands the raw
 * result, success or failure, to TagStateResultCallback on the main dispatcher.
 */
public final class SetTagStateCoroutine extends Coroutines2.SuspendLambda implements Functions.Function2 {

    /**
     * Resume point: 0 is the start, 1 is after muteUsers returns, and 2 is after the
     * main-dispatcher step.
     */
    public int label;
    public final Long userId;
    public final boolean enabled;
    public final Long tagId;
    public final Functions.Function1<Boolean, Unit> onResult;

    public SetTagStateCoroutine(Long userId, boolean enabled, Long tagId, Functions.Function1<? super Boolean, Unit> function1, Coroutines.Continuation2<? super SetTagStateCoroutine> continuation) {
        this.userId = userId;
        this.enabled = enabled;
        this.tagId = tagId;
        this.onResult = (Functions.Function1<Boolean, Unit>) function1;
        super(2, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2) new SetTagStateCoroutine(this.userId, this.enabled, this.tagId, this.onResult, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SetTagStateCoroutine) (Object) create(obj, (Coroutines.Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicPolyfills.Companion suspended = IntrinsicPolyfills.Companion.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kotlin.ResultKt.throwOnFailure(obj);
                RequestHandler session = SessionHolder.getSession();
                // The request always carries a single-element list, so several tags need several
                // runs.
                MuteUsersRequest muteUsersRequest = new MuteUsersRequest(this.userId, Collections.singletonList(this.tagId), this.enabled);
                // Advanced before the call, so a suspended call resumes in case 1 with the
                // response in obj.
                this.label = 1;
                obj = session.muteUsers(muteUsersRequest, this);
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
        // Reached directly from case 0 and also from case 1. In both cases obj holds the muteUsers
        // result.
        DispatcherType dispatcherType = Dispatchers.Default;
        CoroutineContextHolder mainCoroutineContext = MainDispatcherLoader.dispatcher;
        TagStateResultCallback tagStateResultCallback = new TagStateResultCallback((Result2) obj, this.enabled, this.onResult, null);
        this.label = 2;
        if (Async.CoroutineLauncher.withContext(mainCoroutineContext, tagStateResultCallback, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
