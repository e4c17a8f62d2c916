/*
 * Suspending task that asks the current user's RpcService to fetch details for the avatar-edit
 * close popup type. It follows the SuspendLambda pattern. create makes a new instance with arity
 * 2, invoke chains create and invokeSuspend, and label records whether fetchDetails has suspended.
 * The fetch result is not kept, and the task ends with Unit.
 */
package app.format;

import app.popup.PopupType;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import rpc.client.RpcService;
import rpc.client.UserHolder;

public final class ChangeAvatarEditPopupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before fetchDetails and 1 while waiting on it. Other values throw IllegalStateException.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion2) {
        // Arity 2 matches the two Function2 arguments, the scope and the continuation.
        return (Continuation<Unit>) ((Continuation) new ChangeAvatarEditPopupCoroutine(2, completion2));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ChangeAvatarEditPopupCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                RpcService rpcService = UserHolder.getUser();
                PopupType popupType = PopupType.POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR_EDIT;
                // Set before the call so a resumption after suspension takes case 1.
                this.label = 1;
                // COROUTINE_SUSPENDED is passed back up so the caller waits. Any other return
                // means the fetch already completed.
                if (rpcService.fetchDetails(popupType, this) != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                // Rethrows a failure delivered on resumption. Otherwise the task finishes
                // normally.
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    public ChangeAvatarEditPopupCoroutine() {
        super(0);
        throw null;
    }

    /**
     * Used by create. The completion receives the final result.
     */
    public ChangeAvatarEditPopupCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
