/*
 * Resumable frame for LiveRoomViewModel.Companion.incrementPartOpenChatCount. It holds the step
 * label, the resumption result and the owning view model passed back into that call.
 */
package app.liveroom;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomRefreshLoop extends ContinuationImpl {

    public int label;
    public LiveRoomViewModel repository;
    public Object result;

    public final LiveRoomViewModel owner;

    public RoomRefreshLoop(LiveRoomViewModel viewModel,
                           Continuation<? super RoomRefreshLoop> continuation) {
        super((Continuation) continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit before re-entering the call with this same frame, following the
        // resumption convention used by the emit frames in this package.
        this.label |= Integer.MIN_VALUE;
        
        return LiveRoomViewModel.Companion.incrementPartOpenChatCount(this.owner, this);
    }
}
