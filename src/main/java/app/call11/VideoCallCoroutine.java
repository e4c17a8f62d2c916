/*
 * Runs a payment for a CallViewModel2 call and acts on the result. It turns PaySwitches.enabled on
 * and starts PayLauncher.startPay with a video or audio scene, the channel id and payType as the
 * price, then waits for a Boolean result. Afterwards it turns the switch off only while an AV chat
 * is active and logs the result. It then answers or continues the call, or ends it for lack of
 * payment.
 */
package app.call11;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

import app.config8.CallSessionInfo;
import app.config8.PageRecord;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import logging.Logger;

import app.coroutine2.PayLauncher;
import payment.PaySwitches;

import app.call3.CallStateTracker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class VideoCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final CallViewModel2 controller;
    public final int payType;
    public int label;

    public VideoCallCoroutine(CallViewModel2 callViewModel, Context context, int i, Continuation<? super VideoCallCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = callViewModel;
        this.context = context;
        this.payType = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Context context = this.context;
        int i = this.payType;
        return (Continuation<Unit>) ((Continuation) new VideoCallCoroutine(this.controller, context, i, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoCallCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean booleanValue;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // The controller is read before the label check, so the first run and the resume both use
        // it.
        CallViewModel2 callViewModel = this.controller;
        if (i != 0) {
            // Label 1 is the resume after startPay suspended, with its Boolean result in obj. Any
            // other label is an illegal resume.
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
            booleanValue = ((Boolean) obj).booleanValue();
        } else {
            ResultKt.throwOnFailure(obj);
            // The switch is set before the payment starts and cleared below only if an AV chat is
            // active.
            PaySwitches.enabled = true;
            Context context = this.context;
            // The video scene is chosen only when the media type is PageRecord.VIDEO; any other value
            // counts as audio.
            EventScene eventScene = callViewModel.getMediaType() == PageRecord.VIDEO ? EventScene.CallVideo : EventScene.CallAudio;
            String channelId = callViewModel.getChannelId();
            // payType goes into the price unchanged.
            PayExtraInfo payExtraInfo = new PayExtraInfo(); payExtraInfo.setPrice(this.payType);
            this.label = 1;
            // The channel id, not a user id, identifies the payment here.
            obj = PayLauncher.startPay(context, eventScene, channelId, payExtraInfo, this);
            if (obj == suspended) {
                return suspended;
            }
            // Taken when startPay returns its result without suspending.
            booleanValue = ((Boolean) obj).booleanValue();
        }
        CallStateTracker tracker = CallStateTracker.INSTANCE;
        // If no AV chat is active at this point, PaySwitches.enabled remains true after this
        // coroutine ends.
        if (CallStateTracker.Companion.getInstance().getAvChatActive().get() && PaySwitches.enabled) {
            PaySwitches.enabled = false;
        }
        Logger logger = Logger.INSTANCE;
        Logger.log("iZ", StringDecoder.AppHelper.removeMarkers("onA(nsw)erC*lic+k (,isP-ayS.uc /= ") + booleanValue + ')');
        // On success a system call is accepted, while any other call with a session gets
        // startVideoCall(true). On failure the call ends with the no-money reason, but only if a
        // session exists. With no session, nothing happens.
        if (booleanValue) {
            if (callViewModel.isSystemCall()) {
                callViewModel.onAnswer();
            } else if (callViewModel.getCallSession() != null) {
                callViewModel.startVideoCall(true);
            }
        } else if (callViewModel.getCallSession() != null) {
            callViewModel.endCall(CallSessionInfo.NoMoneyFinish, null);
        }
        return Unit.INSTANCE;
    }
}
