/*
 * Holds the suspended state of sendGift on VideoPartyTakeMicGiftController. The fields keep its
 * locals and label across suspension, and invokeSuspend re-enters sendGift with this object.
 */
package app.liveroom.ui;

import com.alnera.video.vibe.live.data.MicGift;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.live.model.SendGiftEventInfo;

public final class MicGiftContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoPartyTakeMicGiftController controller;
    public VideoPartyTakeMicGiftController giftHelper;
    public MicGift gift;
    public boolean started;
    public SendGiftEventInfo viewModel;

    public MicGiftContinuation(VideoPartyTakeMicGiftController controller, Continuation<? super MicGiftContinuation> continuation) {
        super((Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this frame as being resumed, so sendGift continues
        // from the stored state.
        this.label |= Integer.MIN_VALUE;
        return this.controller.sendGift(null, null, false, this);
    }
}
