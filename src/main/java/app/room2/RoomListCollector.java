/*
 * Coroutine body started by RoomRepositoryImpl.fetchRoomList. It waits for the first ApiResponse
 * of a GuidePopup flow and builds a GiftSendGuide from the popup's show flag, optional gift, wait
 * seconds and guide content. The result is a Success with the response's sequenceId and headers.
 * invokeSuspend is a state machine keyed by label: 0 starts the read and 1 resumes it. Any
 * exception from reading or building goes to LogUtil.logError, and that call's return value is
 * returned.
 */
package app.room2;

import activation.giftbag.GuidePopup;
import app.chat.api.LogUtil;
import app.gift.GiftInfo2;
import app.gift.model.GiftSendGuide;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RoomListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state. A value other than 0 or 1 means invokeSuspend was called out of order, and it
     * throws.
     */
    public int label;
    public final Flow $flow;

    public RoomListCollector(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomListCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomListCollector) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Takes the first response of the flow and maps its body; any failure is logged and returned instead.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Exception error;
        attempt: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                // This is outside the try, so a failure passed in on the first call is thrown to
                // the caller, not logged.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.$flow;
                    this.label = 1;
                    // Either returns the first emitted response at once or suspends. An empty flow
                    // throws NoSuchElementException, which is then logged.
                    result = FlowKt.first(flow, this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            }
            try {
                ApiResponse body = (ApiResponse) result;
                GuidePopup guidePopup = (GuidePopup) body.body;
                GiftInfo2 gift;
                // Only the gift is optional here. A null gift stays null, and any other gift is
                // converted with GiftMapperKt.toGift. A null popup body throws
                // NullPointerException on this line, and the catch logs it.
                GiftSendGuide giftSendGuide = new GiftSendGuide(guidePopup.getShowPopup(), (gift = guidePopup.getGift()) != null ? GiftMapperKt.toGift(gift) : null, guidePopup.getWaitSeconds(), guidePopup.getGuideContent());
                return new Success<>(giftSendGuide, body.sequenceId, body.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
