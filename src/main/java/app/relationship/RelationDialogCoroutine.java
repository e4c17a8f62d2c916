/*
 * Coroutine body that fetches details for the close-friends introduction popup type through the
 * current user's RpcService and only logs the outcome. invokeSuspend is a two-state machine: state
 * 0 starts fetchDetails and may suspend, and state 1 receives its result on resume. Both states
 * fall through to the same handling of the Result2, and the caller gets only Unit back.
 */
package app.relationship;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import app.audio2.Logger;

import app.feature2.EmptyResponse2;

import app.popup.PopupType;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import app.text.StringDecoder.AppHelper;

import java.util.concurrent.CancellationException;

import rpc.client.RpcService;
import rpc.client.UserHolder;

public final class RelationDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before fetchDetails is called and 1 after it; any other value fails.
     */
    public int label;

    public RelationDialogCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored; each create gives a fresh instance with label 0.
        return (Continuation<Unit>) (Continuation) new RelationDialogCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the new instance's first step with Unit as the initial result. A first argument
        // that is not a CoroutineScope fails the cast.
        return ((RelationDialogCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                RpcService callService = UserHolder.getUser();
                PopupType popupType = PopupType.POPUP_TYPE_CLOSE_FRIENDS_FUNC_INTRODUCE;
                // label is set before the call so that a resume lands in case 1.
                label = 1;
                result = callService.fetchDetails(popupType, (Continuation) this);
                // On suspension, fetchDetails later resumes this object through invokeSuspend with
                // the response.
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            }
            case 1: {
                // Resume path: rethrows if the call completed with an exception instead of a
                // value.
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result2 = (Result2) result;
        // Success and Failure each write one debug line under the same tag; other Result2 types
        // are ignored.
        if (result2 instanceof Success) {
            EmptyResponse2 emptyResponse = (EmptyResponse2) ((Success) result2).value;
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Rel(ati)ons*hip+Onl,ine-Dia.log"), AppHelper.removeMarkers("rep(ort)Dia*log+Sho,wn -suc.ces/s"));
        }
        if (result2 instanceof Failure) {
            Throwable error = ((Failure) result2).error;
            // Failures caused by cancellation are not logged.
            if (!(error instanceof CancellationException)) {
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Rel(ati)ons*hip+Onl,ine-Dia.log"), AppHelper.removeMarkers("rep(ort)Dia*log+Sho,wn -fai.lur/e"));
            }
        }
        return Unit.INSTANCE;
    }
}
