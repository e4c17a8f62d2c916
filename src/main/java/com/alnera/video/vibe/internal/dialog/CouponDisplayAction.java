/*
 * Started by CouponCheckCoroutine on the main dispatcher, it hands the chosen coupon, the host
 * activity and the optional callback to GoldenEggCouponDialog.showGoldenEggCoupon. It has one step
 * and no suspension point, so it keeps no label and completes as soon as that call returns.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CouponDisplayAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FragmentActivity fragment;
    public final Continuation<Boolean> callback;
    public final CouponInfo info;

    public CouponDisplayAction(FragmentActivity fragment, Continuation<? super Boolean> callback, CouponInfo couponInfo, Continuation<? super CouponDisplayAction> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.callback = (Continuation<Boolean>) callback;
        this.info = couponInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the three captured values into a new instance; the first argument is ignored.
        return (Continuation) new CouponDisplayAction(this.fragment, this.callback, this.info, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CouponDisplayAction) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if started with a failure; otherwise it shows the coupon and returns Unit.
        ResultKt.throwOnFailure(obj);
        GoldenEggCouponDialog.showGoldenEggCoupon(this.fragment, this.callback, this.info);
        return Unit.INSTANCE;
    }
}
