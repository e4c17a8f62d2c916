/*
 * Continuation object for ChatFragment.playEntranceAnimation. invokeSuspend stores the resumed
 * value, sets the high bit of label, and calls that function again with this object as its
 * continuation.
 */
package app.audience;

import android.view.View;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomPollContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final ChatFragment owner;
    public View anchorView;
    public View target;
    public float offset;

    public RoomPollContinuation(ChatFragment owner, Continuation<? super RoomPollContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // A bitwise OR sets only the top bit and leaves the lower bits of label unchanged.
        this.label |= 0x80000000;
        return ChatFragment.playEntranceAnimation(this.owner, this);
    }
}
