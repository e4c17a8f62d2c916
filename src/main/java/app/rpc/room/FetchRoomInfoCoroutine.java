/*
 * Turns the first ApiResponse of a Flow into a Success that carries a ChannelInfo built from the
 * GetCallInfoRsp body, plus the response's sequenceId and headers. RoomServiceImpl.getRoomInfo
 * runs it under withContext. invokeSuspend uses label to tell a first call (0) from a resume after
 * first suspended (1). Failures while waiting or mapping are caught, and the result of
 * LogUtil.logError is returned in place of a Success.
 */
package app.rpc.room;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.chat.api.LogUtil;

import app.text.AppHelper;

import app.result.Success;

import app.net3.ApiResponse;

import app.channel.ChannelInfo;
import app.channel.DisplayStyle;

import anchor.ConnectingPageStyle;
import anchor.GetCallInfoRsp;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FetchRoomInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Flow $flow;
    public int label;

    public FetchRoomInfoCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchRoomInfoCoroutine(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchRoomInfoCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
        }
        try {
            if (i != 0) {
                // After resuming, obj holds the outcome of first, and a failure is rethrown inside
                // the try so the catch logs it.
                ResultKt.throwOnFailure(obj);
            } else {
                Flow flow = this.$flow;
                // Setting label to 1 before first ensures the resumed call reads obj as the
                // response rather than starting another collection.
                this.label = 1;
                obj = FlowKt.first(flow, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            ApiResponse apiResponse = (ApiResponse) obj;
            // The body is cast to GetCallInfoRsp, so a body of another type throws
            // ClassCastException. A null body throws at the first getter, and both cases end in
            // the catch.
            GetCallInfoRsp getCallInfoRsp = (GetCallInfoRsp) apiResponse.body;
            ConnectingPageStyle connectingPageStyle;
            // Channel id, call scene and specie price are copied straight across. The fourth
            // ChannelInfo argument is null when style_ctrl is absent; otherwise it is a
            // DisplayStyle holding the bottom text, show_connected_first_min_tip, show_free_card
            // and premium_style_protrude values, in that order. For example, a reply without
            // style_ctrl yields ChannelInfo(id, scene, price, null).
            Success success = new Success(
                    new ChannelInfo(
                            getCallInfoRsp.getChannel_id(),
                            getCallInfoRsp.getCall_scene(),
                            getCallInfoRsp.getSpecie_price(),
                            (connectingPageStyle = getCallInfoRsp.getStyle_ctrl()) == null
                                    ? null
                                    : new DisplayStyle(
                                            connectingPageStyle.getConnecting_page_bottom_text(),
                                            connectingPageStyle.getShow_connected_first_min_tip(),
                                            connectingPageStyle.getShow_free_card(),
                                            connectingPageStyle.getPremium_style_protrude()
                    )
                    ),
                    apiResponse.sequenceId,
                    apiResponse.headers
            );
            return success;
        } catch (Exception e) {
            String marker = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), e, marker, e);
        }
    }
}
