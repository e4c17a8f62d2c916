/*
 * Coroutine body that asks the reward service for its settings and turns a successful reply into a
 * PromoInfo JSON string. It forwards that string through the controller as passthrough type 2015,
 * and only logs failures. It is a two-state machine: label 0 starts the fetch and label 1 receives
 * the resumed value. Both states fall through to the same result handling.
 */
package app.game2;

import app.audio2.Logger;
import app.json2.JsonUtil;
import app.mall.QuabeMexFetcher;
import app.mall.RewardServiceHolder;
import app.promo.PromoInfo;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.room.RewardRequest;
import app.room.RewardSetting;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ControllerInfoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the fetch has been issued, 1 after.
     */
    public int label;
    public final GemPurchaseController controller;
    public final RewardRequest listener;

    public ControllerInfoContinuation(RewardRequest request, GemPurchaseController gemPurchaseController, Continuation<? super ControllerInfoContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.controller = gemPurchaseController;
        this.listener = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ControllerInfoContinuation(this.listener, this.controller, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance starting at label 0 and runs it with Unit as the
        // initial result.
        return ((ControllerInfoContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // 0: request the mall info; 1: resumed with its result
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                QuabeMexFetcher value = RewardServiceHolder.INSTANCE.getService();
                // The label is set before the call so that, if the fetch suspends, the later
                // resume enters case 1 instead of starting the fetch again.
                this.label = 1;
                $result = value.fetchQuabeMex(this.listener, this);
                if ($result != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                // Rethrows an exception the fetch was resumed with; otherwise $result holds the
                // Result2 reply.
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result = (Result2) $result;
        if (result instanceof Success) {
            RewardSetting setting = (RewardSetting) ((Success) result).value;
            // The booleans become 1 or 0: enabled true and visible false give PromoInfo(1, 0,
            // message).
            String json = JsonUtil.toJson(new PromoInfo(setting.getEnabled() ? 1 : 0, setting.getVisible() ? 1 : 0, setting.getMessage()));
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Web(Gam)eCo*ntr+oll,er"),
                    AppHelper.removeMarkers("get(Mal)lIn*fo +rsp, ") + setting + AppHelper.removeMarkers(" js(on ") + json);
            this.controller.sendPassthrough(2015, json);
        }
        if (result instanceof Failure) {
            Throwable th = ((Failure) result).error;
            // Cancellation goes unlogged and other errors are logged; in neither case is
            // sendPassthrough called.
            if (!(th instanceof CancellationException)) {
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Web(Gam)eCo*ntr+oll,er"), AppHelper.removeMarkers("get(Mal)lIn*fo +fai,lur-e ") + th);
            }
        }
        return Unit.INSTANCE;
    }
}
