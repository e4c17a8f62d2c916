/*
 * Fetches the obtainable coupons, picks the first one with validity left and shows it on the main
 * dispatcher through CouponDisplayAction, then runs GoldenEggCouponDialog.checkAndShowCoupon for
 * the same host, but only when the fetch succeeded. Control runs as a label-driven state machine:
 * 1 resumes after the fetch, 2 after the display step, 3 after checkAndShowCoupon. pendingResult
 * and loadResult carry the host and result across suspensions. The optional resultCallback is
 * resumed with false when no coupon qualifies or the fetch fails. When a coupon is shown, the
 * callback is handed to CouponDisplayAction instead.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import coupon.CouponDetail;
import coupon.GetObtainableCouponReq;
import coupon.ObtainableCouponResponse;
import app.currency.request.CouponMapper;
import app.currency.request.CurrencyRequest;
import app.currency.request.StreamCollector;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import kotlinx.coroutines.CoroutineDispatcher;
import app.text.AppHelper;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Two-argument suspend lambda whose first argument is ignored; each run works only from its
 * captured callback and activity.
 */
public final class CouponCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point: 0 at start, 1 after the fetch, 2 after the display step, 3 after
     * checkAndShowCoupon; any other value throws.
     */
    public int label;
    /**
     * Holds the host activity while suspended at label 2 and the fetch result while suspended at
     * label 3, so each case reads it with a different cast.
     */
    public Object pendingResult;
    /**
     * Fetch result kept across the label 2 suspension; it is cleared before label 3, where
     * pendingResult holds the result instead.
     */
    public Result2 loadResult;
    /**
     * May be null; each resumeWith on it in this class is guarded by a null check.
     */
    public final Continuation<Boolean> resultCallback;
    public final FragmentActivity fragment;

    public CouponCheckCoroutine(Continuation<? super Boolean> resultCallback, FragmentActivity fragment, Continuation<? super CouponCheckCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.resultCallback = (Continuation<Boolean>) resultCallback;
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new CouponCheckCoroutine(this.resultCallback, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a fresh instance through create and starts it with Unit, so each invocation
        // begins at label 0 with its own state.
        return ((CouponCheckCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Continuation<Boolean> callback = this.resultCallback;
        Result2 result2;
        failureCheck: {
            couponCheckDone: {
                FragmentActivity host;
                couponShown: {
                    switch (this.label) {
                        case 0:
                            // At label 0, obj is the start value; throwOnFailure rethrows if it
                            // carries a failure.
                            ResultKt.throwOnFailure(obj);
                            CurrencyRequest currencyRequest = (CurrencyRequest) CouponMapper.INSTANCE.getLazyInstance().getValue();
                            // The label is set before the suspending call so that a later resume
                            // enters case 1 with the fetch result as obj.
                            this.label = 1;
                            Flow<ApiResponse<ObtainableCouponResponse>> flow = currencyRequest.source.fetchObtainableCoupons(new GetObtainableCouponReq(), currencyRequest.reason, null, null, CachePolicy.MIDDLE,
                                    AppHelper.removeMarkers(""));
                            // Collects the flow through StreamCollector on the IO dispatcher; the
                            // value, whether returned at once or delivered on resume, is cast to
                            // Result2 below.
                            obj = BuildersKt.withContext(Dispatchers.getIO(), new StreamCollector(flow, null), this);
                            if (obj == suspended) {
                                return suspended;
                            }
                            break;
                        case 1:
                            ResultKt.throwOnFailure(obj);
                            break;
                        case 2:
                            // Restores the result and host saved before the display step, then
                            // jumps to checkAndShowCoupon.
                            result2 = this.loadResult;
                            host = (FragmentActivity) this.pendingResult;
                            ResultKt.throwOnFailure(obj);
                            break couponShown;
                        // Label 3 is reached only after a Success, so the failure checks at the
                        // end find nothing to do.
                        case 3:
                            result2 = (Result2) this.pendingResult;
                            ResultKt.throwOnFailure(obj);
                            break couponCheckDone;
                        default:
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    result2 = (Result2) obj;
                    // A non-Success result skips both the display step and checkAndShowCoupon and
                    // goes straight to the failure handling at the end.
                    if (!(result2 instanceof Success)) {
                        break failureCheck;
                    }
                    // first coupon that still has validity left
                    Iterator it = ((Iterable) ((ObtainableCouponResponse) ((Success) result2).value).getCouponDetailList()).iterator();
                    Object next;
                    // Stops at the first detail whose getValidSeconds is above zero: for valid
                    // seconds 0, -5, 30 it picks the third, and when none qualifies, next ends as
                    // null.
                    do {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                    } while (((CouponDetail) next).getValidSeconds() <= 0);
                    CouponDetail couponDetail = (CouponDetail) next;
                    CouponInfo info;
                    if (couponDetail != null) {
                        info = CouponMapper.INSTANCE.toCouponInfo(couponDetail);
                    } else {
                        info = null;
                    }
                    host = this.fragment;
                    // With a coupon, the display runs on the main dispatcher and takes over the
                    // callback; without one, the callback gets false at once and control still
                    // falls through to checkAndShowCoupon.
                    if (info != null) {
                        CoroutineDispatcher dispatcherType = Dispatchers.getDefault();
                        CoroutineContext mainCoroutineContext = MainDispatcherLoader.dispatcher;
                        CouponDisplayAction couponDisplayAction = new CouponDisplayAction(host, callback, info, null);
                        // Host and result are stored in fields because the locals are lost if
                        // withContext suspends.
                        this.pendingResult = host;
                        this.loadResult = result2;
                        this.label = 2;
                        if (BuildersKt.withContext(mainCoroutineContext, couponDisplayAction, this) == suspended) {
                            return suspended;
                        }
                    } else if (callback != null) {
                        callback.resumeWith(Boolean.FALSE);
                    }
                }
                GoldenEggCouponDialog couponDialog = GoldenEggCouponDialog.INSTANCE;
                // Only the result must survive this suspension; loadResult is cleared because case
                // 3 reads pendingResult instead.
                this.pendingResult = result2;
                this.loadResult = null;
                this.label = 3;
                // Reached only after a Success fetch, whether or not a coupon was shown; the host
                // is the same activity given to the display step.
                if (couponDialog.checkAndShowCoupon(host, true, this) == suspended) {
                    return suspended;
                }
            }
        }
        // On a Failure the two checks below split by error type, so a present callback is resumed
        // with false once, whether the error is a cancellation or not.
        boolean failed = result2 instanceof Failure;
        if (failed && !(((Failure) result2).error instanceof CancellationException) && callback != null) {
            callback.resumeWith(Boolean.FALSE);
        }
        if (failed) {
            Throwable error = ((Failure) result2).error;
            if (error instanceof CancellationException) {
                CancellationException cancellation = (CancellationException) error;
                if (callback != null) {
                    callback.resumeWith(Boolean.FALSE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
