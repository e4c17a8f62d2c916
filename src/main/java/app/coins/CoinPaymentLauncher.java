/*
 * Starts a coin purchase for the recharge dialog as a one-step coroutine body. It reads the
 * dialog's view model, context, request id, scene, pay target and product id, and merges them with
 * the captured product id, coin data and entry point into a PaymentParamModel. It then passes that
 * model to the view model's pay call. The body never suspends, so every run finishes in a single
 * step and returns Unit.
 */
package app.coins;

import app.home.PayViewModel;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class CoinPaymentLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RechargeDialog fragment;
    public final String productId;
    public final CoinProductsData coinData;
    public final String entryPoint;

    /**
     * Arity 2 matches the (scope, continuation) shape of Function2. The four captured values are
     * kept so that create can rebuild an identical instance.
     */
    public CoinPaymentLauncher(RechargeDialog fragment, String productId, CoinProductsData coinData, String entryPoint, Continuation<? super CoinPaymentLauncher> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.productId = productId;
        this.coinData = coinData;
        this.entryPoint = entryPoint;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CoinPaymentLauncher(fragment, productId, coinData, entryPoint, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs it at once, so no state
        // carries over from one launch to the next.
        return ((CoinPaymentLauncher) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        RechargeDialog fragment = this.fragment;
        PayViewModel h = fragment.getViewModel();
        Context context = fragment.requireContext();
        EventScene scene;
        PaymentParamModel model;
        // The conditional on the scene changes nothing: null stays null and any other scene passes
        // through unchanged. The zero and false arguments are fixed here and are not read from the
        // dialog.
        model = new PaymentParamModel(fragment.getRequestId(), productId, coinData, (scene = fragment.getScene()) == null ? null : scene, fragment.getPayTarget(), 0, entryPoint,
                fragment.getProductId(), 0, false, AppHelper.removeMarkers(""), false, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
        h.pay(context, model);
        return Unit.INSTANCE;
    }
}
