/*
 * Suspending block with no suspension points. It records an analytics event and then shows a short
 * toast formatted from a Specie's increment. AnchorMoneyLoader runs it on the main dispatcher
 * after a successful reward response.
 */
package app.call6;

import app.analytics2.EventRecord;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.log3.FlagDefaults;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.pay.Specie;

import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SpecieIncrToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Specie $specieBean;

    public SpecieIncrToast(Specie specieBean, Continuation<? super SpecieIncrToast> continuation) {
        super(2, (Continuation) continuation);
        this.$specieBean = specieBean;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each new instance reuses the same Specie.
        return (Continuation<Unit>) (Continuation) new SpecieIncrToast(this.$specieBean, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SpecieIncrToast) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The event is dispatched before the toast. The toast is skipped only if this call throws.
        FlagDefaults.helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("anc(hor)_ge*t_p+aid,_mo-ney")), false, 3);
        Lazy mainLooper$delegate = ToastUtils.mainLooper;
        // $specieBean must be non-null. It comes straight from the response data, and a null bean
        // throws NullPointerException here.
        String str = this.$specieBean.getSpecieIncr();
        if (str == null) {
            // A null increment is shown as removeMarkers("0") instead of failing the format.
            str = AppHelper.removeMarkers("0");
        }
        // The increment is the only format argument for string resource fsa.
        ToastUtils.showShortToast(ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fsa, new Object[]{str}));
        return Unit.INSTANCE;
    }
}
