/*
 * Loads VIP cards through the PayViewModel's pay service in two labels. Label 0 calls
 * fetchVipCards, and label 1 resumes with the result. A non-null VipCardModel is posted to the vip
 * card state paired with cardType. A null result posts nothing, so the previous state stays.
 */
package app.home;

import app.pay4.PayRepository;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Loads the VIP card and posts it together with the card type
public final class VipCardLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    /**
     * Despite the field name, this is the PayViewModel; it supplies both the pay service and the
     * state that receives the result.
     */
    public final PayViewModel repository;
    public final String cardType;

    public VipCardLoadCoroutine(PayViewModel repository, String cardType, Continuation<? super VipCardLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.cardType = cardType;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VipCardLoadCoroutine(repository, cardType, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((VipCardLoadCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        PayViewModel repository = this.repository;

        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            PayRepository payService = repository.getPayService();
            // The label is set before the call, so a resume after suspension lands in the label 1
            // branch.
            this.label = 1;
            result = payService.fetchVipCards(this);
            // If fetchVipCards returns without suspending, the result falls through directly.
            if (result == suspended) {
                return suspended;
            }
        }

        VipCardModel model = (VipCardModel) result;
        if (model != null) {
            // cardType passes through unchanged alongside the model; postValue allows posting from
            // a background thread.
            repository.getVipCardState().postValue(new Pair<>(model, this.cardType));
        }

        return Unit.INSTANCE;
    }
}
