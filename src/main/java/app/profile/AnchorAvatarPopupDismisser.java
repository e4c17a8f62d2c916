/*
 * Runs a coroutine body that asks the current user's RpcService to fetchDetails for
 * POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR, then completes with Unit. It works as a small state
 * machine keyed by label. State 0 starts the call and state 1 is the resume after that call
 * suspended. Any other label throws IllegalStateException. The value fetchDetails produces is
 * never read; only a failure handed to the resume is rethrown.
 */
package app.profile;

import app.popup.PopupType;
import app.text.AppHelper;

import rpc.client.RpcService;
import rpc.client.UserHolder;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AnchorAvatarPopupDismisser extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine: 0 before the request, 1 once fetchDetails has been
     * started.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new AnchorAvatarPopupDismisser(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // create builds a fresh instance bound to the caller's continuation, so each invoke starts
        // at label 0; the scope argument is cast but not kept.
        return ((AnchorAvatarPopupDismisser) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            RpcService user = UserHolder.getUser();
            PopupType popupType = PopupType.POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR;
            // Set before the call so that, if fetchDetails suspends, the later resume enters the
            // label-1 branch instead of sending the request again.
            this.label = 1;
            if (user.fetchDetails(popupType, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    public AnchorAvatarPopupDismisser() {
        super(0);
        if (true) {
            throw null;
        }
    }

    public AnchorAvatarPopupDismisser(int i, Continuation continuation) {
        super(i, continuation);
    }
}
