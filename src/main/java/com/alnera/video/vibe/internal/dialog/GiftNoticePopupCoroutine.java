/*
 * Asks the current user's RPC service for the details of the extra-gift notice popup type and
 * discards the result. The label field drives resumption: 0 starts the request, and 1 marks a
 * resume after the request suspended.
 */
package com.alnera.video.vibe.internal.dialog;

import app.popup.PopupType;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GiftNoticePopupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    // Always fails; instances are only made through the two-argument constructor.
    public GiftNoticePopupCoroutine() {
        super(0);
        throw null;
    }

    public GiftNoticePopupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored; each run gets a fresh instance, so its label starts at 0.
        return (Continuation<Unit>) (Continuation) new GiftNoticePopupCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GiftNoticePopupCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                RpcService user = UserHolder.getUser();
                // Set before the call so that, if fetchDetails suspends, the later resume lands in
                // case 1.
                this.label = 1;
                // Returns the suspension marker while the request is pending; otherwise the body
                // finishes at once with Unit.
                return user.fetchDetails(PopupType.POPUP_TYPE_EXTRA_GIFT_SPECIE_NOTICE, this) == coroutineSingletons ? coroutineSingletons : Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                // Any other label means the body was re-entered out of order.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
