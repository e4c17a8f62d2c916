/*
 * Waits for the first ApiResponse a Flow emits, takes the price setting from its PriceSettingRsp
 * body and copies it field by field into a PrivateRoomPriceSetting. The copy is returned in
 * Success with the sequence id and headers. PrivateRoomApiImpl.fetchPriceSetting runs it through
 * withContext. The label field lets invokeSuspend suspend in FlowKt.first and resume with the
 * emitted value. Any Exception along the way goes to LogUtil.logError, and its return value is the
 * result.
 */
package app.di.service;

import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.chat.api.LogUtil;

import app.net3.ApiResponse;

import app.privateroom3.PriceSettingRsp;
import app.privateroom3.PrivateRoomPriceSetting2;

import app.result.Success;

import app.text.AppHelper;

public final class PriceSettingFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 until first is called, 1 afterwards; no other value is ever written.
     */
    public int label;
    public final Flow flow;

    public PriceSettingFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PriceSettingFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PriceSettingFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Exception error;
        failed: {
            if (state != 0) {
                if (state != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            } else {
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.flow;
                    this.label = 1;
                    // Returns COROUTINE_SUSPENDED when no value is ready yet, otherwise the value
                    // itself; it throws NoSuchElementException if the flow completes empty.
                    result = FlowKt.first(flow, this);
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            }
            try {
                ApiResponse response = (ApiResponse) result;
                PrivateRoomPriceSetting2 priceSetting = ((PriceSettingRsp) response.body).getPrice_setting();
                // Copies base minute, base price and per-minute price in that constructor order; a
                // missing setting yields Success holding null.
                PrivateRoomPriceSetting setting = priceSetting != null ? new PrivateRoomPriceSetting(priceSetting.getBaseMinute(), priceSetting.getBasePrice(), priceSetting.getPricePerMin())
                        : null;
                return new Success<>(setting, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached only after one of the catches; every caught Exception, whatever its source, ends
        // here.
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
