package app.room2;

import activation.giftbag.GuidePopup;
import app.chat.api.LogUtil;
import app.gift.GiftInfo2;
import app.gift.model.GiftSendGuide;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Single-use collector for fetchRoomList. It turns the first GuidePopup response into
 * GiftSendGuide.
 */
public final class RoomListCollector extends Fv implements Wt_2 {
    public int label;
    public final Flow $flow;

    public RoomListCollector(Flow flow, gSL.is_2 continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new RoomListCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomListCollector) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    // Takes the first response of the flow and maps its body; any failure is logged and returned instead.
    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 starts collecting and label 1 resumes after first(). Any other label throws.
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Exception error;
        attempt: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Resume path: result is the first response delivered after suspension.
                try {
                    Kw.iZ(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                Kw.iZ(result);
                try {
                    Flow flow = this.$flow;
                    // The label is updated before first() so resumption skips straight to mapping
                    // instead of collecting again.
                    this.label = 1;
                    // An empty flow throws from first(), and the exception is logged and returned.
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
                // A popup without a gift keeps the guide but sets its gift to null. Wait seconds
                // and content are copied unchanged.
                GiftSendGuide giftSendGuide = new GiftSendGuide(guidePopup.getShowPopup(), (gift = guidePopup.getGift()) != null ? GiftMapperKt.toGift(gift) : null, guidePopup.getWaitSeconds(), guidePopup.getGuideContent());
                return new Success<>(giftSendGuide, body.sequenceId, body.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Every failure, whether from the flow, the cast or the mapping, returns the logError
        // result.
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
