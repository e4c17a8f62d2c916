package app.liveroom.ui;

import app.live.model.SendGiftEventInfo;
import app.text.AppHelper;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;
import com.alnera.video.vibe.live.data.MicGift;

/**
 * Sends a mic gift once. If that succeeds and flag is set, it resends on the user's seat after
 * each delayMillis wait until a send fails, hWJ.aUw_2.n0(scope) is false, or the seat is no longer
 * this user's.
 */
public final class MicGiftSendCoroutine extends gYv.Fv implements hiw.Wt_2 {
    /**
     * Holds the scope passed to create across suspensions; each state restores it from here.
     */
    private Object spilledScope;
    public final VideoPartyTakeMicGiftController controller;
    public final MicGift gift;
    public final SendGiftEventInfo sendInfo;
    public final boolean flag;
    public final LiveMicUserInfo userInfo;
    /**
     * Renewal params built after the first send, kept across suspensions so every resend reuses
     * the same object.
     */
    public SendGiftEventInfo spilledEventInfo;
    public final long delayMillis;
    public int label;
    public MicGiftSendCoroutine(VideoPartyTakeMicGiftController controller, MicGift gift, SendGiftEventInfo sendInfo, boolean flag, LiveMicUserInfo userInfo, long delayMillis, gSL.is_2<? super MicGiftSendCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.controller = controller;
        this.gift = gift;
        this.sendInfo = sendInfo;
        this.flag = flag;
        this.userInfo = userInfo;
        this.delayMillis = delayMillis;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        MicGiftSendCoroutine coroutine = new MicGiftSendCoroutine(controller, gift, sendInfo, flag, userInfo, delayMillis, (gSL.is_2) continuation);
        coroutine.spilledScope = value;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MicGiftSendCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        hWJ.aUu scope = null;
        MicGift gift = this.gift;
        VideoPartyTakeMicGiftController controller = this.controller;
        SendGiftEventInfo eventInfo = null;
        // label 1 resumes after the first send, 2 after hWJ.br8.c3, and 3 after a resend. Cases 0
        // and 1 run the same checks because the first send may return without suspending.
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(result);
                scope = (hWJ.aUu) this.spilledScope;
                this.spilledScope = scope;
                this.label = 1;
                // The first send uses the caller's sendInfo with true. Resends below use the built
                // eventInfo with false.
                result = VideoPartyTakeMicGiftController.sendGift(controller, gift, sendInfo, true, this);
                if (result == suspended) {
                    return suspended;
                }
                if (!((Boolean) result).booleanValue() || !flag) {
                    return gFD.ahz.iZ;
                }
                LiveMicUserInfo info = userInfo;
                int i = info.getMicId();
                // targetSeat is set to the same mic id that the renewal params are built for.
                controller.targetSeat = new Integer(i);
                eventInfo = controller.buildSendGiftParams(gift, info.getMicId(), AppHelper.removeMarkers("mic(_re)new*al"));
                // Stops before the first wait if this check fails.
                if (!hWJ.aUw_2.n0(scope)) {
                    return gFD.ahz.iZ;
                }
                this.spilledScope = scope;
                this.spilledEventInfo = eventInfo;
                this.label = 2;
                if (hWJ.br8.c3(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                scope = (hWJ.aUu) this.spilledScope;
                gFD.Kw.iZ(result);
                if (!((Boolean) result).booleanValue() || !flag) {
                    return gFD.ahz.iZ;
                }
                LiveMicUserInfo micInfo = userInfo;
                int micId = micInfo.getMicId();
                controller.targetSeat = new Integer(micId);
                eventInfo = controller.buildSendGiftParams(gift, micInfo.getMicId(), AppHelper.removeMarkers("mic(_re)new*al"));
                if (!hWJ.aUw_2.n0(scope)) {
                    return gFD.ahz.iZ;
                }
                this.spilledScope = scope;
                this.spilledEventInfo = eventInfo;
                this.label = 2;
                if (hWJ.br8.c3(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 2:
                eventInfo = (SendGiftEventInfo) this.spilledEventInfo;
                scope = (hWJ.aUu) this.spilledScope;
                gFD.Kw.iZ(result);
                break;
            case 3:
                eventInfo = (SendGiftEventInfo) this.spilledEventInfo;
                scope = (hWJ.aUu) this.spilledScope;
                gFD.Kw.iZ(result);
                // A failed resend ends the renewals.
                if (!((Boolean) result).booleanValue()) {
                    return gFD.ahz.iZ;
                }
                if (!hWJ.aUw_2.n0(scope)) {
                    return gFD.ahz.iZ;
                }
                this.spilledScope = scope;
                this.spilledEventInfo = eventInfo;
                this.label = 2;
                if (hWJ.br8.c3(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Resends the gift after each delay for as long as the seat still belongs to this user
        do {
            // The seat is checked again before every resend, so losing the mic stops the loop at
            // the next pass.
            int i = userInfo.getMicId();
            Integer integer = new Integer(i);
            if (!controller.isMySeat(integer)) {
                return gFD.ahz.iZ;
            }
            this.spilledScope = scope;
            this.spilledEventInfo = eventInfo;
            this.label = 3;
            Object sendResult = VideoPartyTakeMicGiftController.sendGift(controller, gift, eventInfo, false, this);
            if (sendResult == suspended) {
                return suspended;
            }
            if (!((Boolean) sendResult).booleanValue()) {
                return gFD.ahz.iZ;
            }
            if (!hWJ.aUw_2.n0(scope)) {
                return gFD.ahz.iZ;
            }
            this.spilledScope = scope;
            this.spilledEventInfo = eventInfo;
            this.label = 2;
        } while (hWJ.br8.c3(delayMillis, this) != suspended);
        return suspended;
    }
}
