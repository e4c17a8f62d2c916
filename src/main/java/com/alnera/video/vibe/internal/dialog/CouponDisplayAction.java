package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import Kotlin.Unit;

/**
 * Main-dispatcher step that shows the chosen coupon through
 * GoldenEggCouponDialog.showGoldenEggCoupon and hands on the caller's callback. It has no
 * suspension point, so it needs no label.
 */
public final class CouponDisplayAction extends Coroutines2.SuspendLambda implements Functions.Function2 {

    public final androidx.fragment.app.EY_2 fragment;
    public final Coroutines.Continuation2<Boolean> callback;
    public final CouponInfo info;

    public CouponDisplayAction(androidx.fragment.app.EY_2 fragment, Coroutines.Continuation2<? super Boolean> callback, CouponInfo couponInfo, Coroutines.Continuation2<? super CouponDisplayAction> continuation) {
        this.fragment = fragment;
        this.callback = (Coroutines.Continuation2<Boolean>) callback;
        this.info = couponInfo;
        super(2, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        // Each run gets a fresh instance that carries the same fragment, callback and coupon.
        return (Coroutines.Continuation2) new CouponDisplayAction(this.fragment, this.callback, this.info, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CouponDisplayAction) (Object) create(obj, (Coroutines.Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicPolyfills.Companion suspended = IntrinsicPolyfills.Companion.COROUTINE_SUSPENDED;
        Kotlin.ResultKt.throwOnFailure(obj);
        GoldenEggCouponDialog.showGoldenEggCoupon(this.fragment, this.callback, this.info);
        return Unit.INSTANCE;
    }
}
