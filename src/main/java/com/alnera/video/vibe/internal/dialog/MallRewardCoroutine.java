/*
 * A suspend lambda that asks the RpcService from UserHolder.getUser() for details of one popup
 * type, POPUP_TYPE_MALL_TASK_REWARD_RECEIVE, and discards what comes back. create and invoke start
 * a fresh instance bound to the caller's continuation. invokeSuspend makes the call at label 0
 * and, if it suspends, finishes at label 1 with Unit.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.text.StringDecoder;
import app.popup.PopupType;
import rpc.client.RpcService;
import rpc.client.UserHolder;

public final class MallRewardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<kotlin.Unit>) (Continuation) new MallRewardCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MallRewardCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label$ = label;
        if (label$ != 0) {
            if (label$ != 1) {
                // Reached only if the state machine is driven with a label other than 0 or 1.
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Only checks that the fetch did not fail; its result is discarded.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            RpcService user = UserHolder.getUser();
            PopupType popupType = PopupType.POPUP_TYPE_MALL_TASK_REWARD_RECEIVE;
            // Stored before the call so that a suspension resumes in the label 1 branch and the
            // fetch is not repeated.
            label = 1;
            if (user.fetchDetails(popupType, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    // Not meant to be called; always throws.
    public MallRewardCoroutine() {
        super(0);
        throw null;
    }

    public MallRewardCoroutine(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }
}
