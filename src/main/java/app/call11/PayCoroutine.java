/*
 * Runs a payment for a call session and then ends the call either way. It turns
 * PaySwitches.enabled on, updates PageTracker, and starts PayLauncher.startPay with the FakeCall
 * scene, the session's target uid and payType as the price. It then waits for a Boolean result.
 * Afterwards it turns the switch off only if an AV chat is active, and finishes the call with
 * HangUp on success or NoMoneyFinish on failure.
 */
package app.call11;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

import app.config8.CallSessionInfo;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import logging.Logger;

import app.coroutine2.PayLauncher;
import payment.PaySwitches;

import app.call3.CallStateTracker;
import app.call3.PageTracker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class PayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final CallSession listener;
    public final int payType;
    public int label;

    public PayCoroutine(Context context, CallSession callSession, int i, Continuation<? super PayCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.listener = callSession;
        this.payType = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CallSession callSession = this.listener;
        return (Continuation<Unit>) ((Continuation) new PayCoroutine(this.context, callSession, this.payType, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PayCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean booleanValue;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Label 1 is the resume after startPay suspended. obj then holds its result, which must be
        // a Boolean or the cast throws.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
            booleanValue = ((Boolean) obj).booleanValue();
        } else {
            ResultKt.throwOnFailure(obj);
            // The switch is set before the payment starts. It is reset below only while an AV chat
            // is active; otherwise it stays true after this coroutine ends.
            PaySwitches.enabled = true;
            PageTracker.updatePages(null, StringDecoder.AppHelper.removeMarkers("fak(eca)ll"), 1);
            Context context = this.context;
            CallSession callSession = this.listener;
            EventScene eventScene = EventScene.FakeCall;
            String str = callSession.targetUid;
            // payType goes straight into the price, with no range check here.
            PayExtraInfo payExtraInfo = new PayExtraInfo(); payExtraInfo.setPrice(this.payType);
            this.label = 1;
            obj = PayLauncher.startPay(context, eventScene, str, payExtraInfo, this);
            if (obj == suspended) {
                return suspended;
            }
            // This path is taken when startPay returns its result without suspending.
            booleanValue = ((Boolean) obj).booleanValue();
        }
        CallSession callSession2 = this.listener;
        CallStateTracker tracker = CallStateTracker.INSTANCE;
        // Checked after the payment result, so it reflects whether an AV chat is active at that
        // moment, not when the payment began.
        if (CallStateTracker.Companion.getInstance().getAvChatActive().get() && PaySwitches.enabled) {
            PaySwitches.enabled = false;
        }
        // Both outcomes end the call; only the finish reason passed to finishCall differs.
        if (booleanValue) {
            Logger logger = Logger.INSTANCE;
            Logger.log("Wt", StringDecoder.AppHelper.removeMarkers("pay( su)c f*ini+sh"));
            callSession2.finishCall(CallSessionInfo.HangUp, null);
        } else {
            Logger logger = Logger.INSTANCE;
            Logger.log("Wt", StringDecoder.AppHelper.removeMarkers("pay( fa)il *fin+ish"));
            callSession2.finishCall(CallSessionInfo.NoMoneyFinish, null);
        }
        return Unit.INSTANCE;
    }
}
