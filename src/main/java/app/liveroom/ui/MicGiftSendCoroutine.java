/*
 * Runs repeated mic gift sends through VideoPartyTakeMicGiftController. The first send uses the
 * given sendInfo with true as its third argument. After that it points the target seat at the
 * user's mic id, builds one renewal event info, and loops through delay, seat check and send with
 * false as the third argument. The scope and event info live in the spilled fields, because locals
 * are lost each time invokeSuspend returns the suspended marker.
 */
package app.liveroom.ui;

import app.coroutine.DurationDelay;

import app.live.model.SendGiftEventInfo;
import app.text.AppHelper;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;
import com.alnera.video.vibe.live.data.MicGift;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

/**
 * Sends a mic gift once. If that succeeds and flag is set, it resends on the user's seat after
 * each delayMillis wait until a send fails, CoroutineScopeKt.isActive(scope) is false, or the seat is no longer
 * this user's.
 */
public final class MicGiftSendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope passed to create, kept across suspensions for the isActive checks.
     */
    private Object spilledScope;
    public final VideoPartyTakeMicGiftController controller;
    public final MicGift gift;
    public final SendGiftEventInfo sendInfo;
    /**
     * When false, the body stops after the first send, whatever its result.
     */
    public final boolean flag;
    public final LiveMicUserInfo userInfo;
    /**
     * Renewal event info built once after the first send; it is saved before each suspension so
     * cases 2 and 3 can restore it.
     */
    public SendGiftEventInfo spilledEventInfo;
    /**
     * Wait between sends, handed to DurationDelay.delay before every renewal; with 3000 a send
     * goes out about every 3 s plus the send's own time.
     */
    public final long delayMillis;
    public int label;
    public MicGiftSendCoroutine(VideoPartyTakeMicGiftController controller, MicGift gift, SendGiftEventInfo sendInfo, boolean flag, LiveMicUserInfo userInfo, long delayMillis, Continuation<? super MicGiftSendCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
        this.gift = gift;
        this.sendInfo = sendInfo;
        this.flag = flag;
        this.userInfo = userInfo;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        MicGiftSendCoroutine coroutine = new MicGiftSendCoroutine(controller, gift, sendInfo, flag, userInfo, delayMillis, (Continuation) continuation);
        // Storing the launch scope here lets case 0 read it back, so every isActive check refers
        // to the scope this coroutine was launched in.
        coroutine.spilledScope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MicGiftSendCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineScope scope = null;
        MicGift gift = this.gift;
        VideoPartyTakeMicGiftController controller = this.controller;
        SendGiftEventInfo eventInfo = null;
        // label 1 resumes after the first send, 2 after DurationDelay.delay, and 3 after a resend. Cases 0
        // and 1 run the same checks because the first send may return without suspending.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                scope = (CoroutineScope) this.spilledScope;
                this.spilledScope = scope;
                this.label = 1;
                // Only this first call passes true as the third argument; every loop resend passes
                // false.
                result = controller.sendGift(gift, sendInfo, true, this);
                if (result == suspended) {
                    return suspended;
                }
                // A failed first send or a false flag ends the body after one send.
                if (!((Boolean) result).booleanValue() || !flag) {
                    return Unit.INSTANCE;
                }
                LiveMicUserInfo info = userInfo;
                int i = info.getMicId();
                // The target seat is set once, before any renewal send, from the user's current
                // mic id.
                controller.setTargetSeat(new Integer(i));
                // Built once and reused for every renewal send.
                eventInfo = controller.buildSendGiftParams(gift, info.getMicId(), AppHelper.removeMarkers("mic(_re)new*al"));
                // Checked before waiting, so cancellation during the first send stops the
                // renewals.
                if (!CoroutineScopeKt.isActive(scope)) {
                    return Unit.INSTANCE;
                }
                // Saved before the delay because the locals do not survive a suspension.
                this.spilledScope = scope;
                this.spilledEventInfo = eventInfo;
                this.label = 2;
                if (DurationDelay.delay(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Restores the scope before the result check, since the locals were lost when the
                // first send suspended.
                scope = (CoroutineScope) this.spilledScope;
                ResultKt.throwOnFailure(result);
                if (!((Boolean) result).booleanValue() || !flag) {
                    return Unit.INSTANCE;
                }
                LiveMicUserInfo micInfo = userInfo;
                int micId = micInfo.getMicId();
                controller.setTargetSeat(new Integer(micId));
                eventInfo = controller.buildSendGiftParams(gift, micInfo.getMicId(), AppHelper.removeMarkers("mic(_re)new*al"));
                if (!CoroutineScopeKt.isActive(scope)) {
                    return Unit.INSTANCE;
                }
                this.spilledScope = scope;
                this.spilledEventInfo = eventInfo;
                this.label = 2;
                if (DurationDelay.delay(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            // Resumed after a delay; falls through to the loop for the next seat check.
            case 2:
                eventInfo = (SendGiftEventInfo) this.spilledEventInfo;
                scope = (CoroutineScope) this.spilledScope;
                ResultKt.throwOnFailure(result);
                break;
            case 3:
                eventInfo = (SendGiftEventInfo) this.spilledEventInfo;
                scope = (CoroutineScope) this.spilledScope;
                ResultKt.throwOnFailure(result);
                // A failed resend ends the renewals.
                if (!((Boolean) result).booleanValue()) {
                    return Unit.INSTANCE;
                }
                if (!CoroutineScopeKt.isActive(scope)) {
                    return Unit.INSTANCE;
                }
                this.spilledScope = scope;
                this.spilledEventInfo = eventInfo;
                this.label = 2;
                if (DurationDelay.delay(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Resends the gift after each delay for as long as the seat still belongs to this user
        do {
            int i = userInfo.getMicId();
            Integer integer = new Integer(i);
            // The mic id is read from userInfo again on every round; once isMySeat is false, the
            // body stops without sending.
            if (!controller.isMySeat(integer)) {
                return Unit.INSTANCE;
            }
            this.spilledScope = scope;
            this.spilledEventInfo = eventInfo;
            // Stored before the resend so a suspended send resumes in case 3, which repeats the
            // result and isActive checks.
            this.label = 3;
            Object sendResult = controller.sendGift(gift, eventInfo, false, this);
            if (sendResult == suspended) {
                return suspended;
            }
            if (!((Boolean) sendResult).booleanValue()) {
                return Unit.INSTANCE;
            }
            if (!CoroutineScopeKt.isActive(scope)) {
                return Unit.INSTANCE;
            }
            this.spilledScope = scope;
            this.spilledEventInfo = eventInfo;
            this.label = 2;
        } while (DurationDelay.delay(delayMillis, this) != suspended);
        return suspended;
    }
}
