package app.live.room3;

import app.live.message.LiveRoomInfo2;
import app.live.message.LiveStats;
import app.live.message.CommonResponse;

import androidx.lifecycle.aI6;
import androidx.lifecycle.bDw;

/**
 * State shared by the start, stop and resume tasks, which write these holders from their
 * coroutines.
 */
public final class LiveViewModel extends bDw {
    public final aI6<Boolean> liveState = new aI6<>();
    public final aI6<LiveRoomInfo2> liveInfo = new aI6<>();
    public final aI6<LiveStats> stopResult = new aI6<>();
    public final aI6<Integer> failCode = new aI6<>();
    public final aI6<CommonResponse> errorInfo = new aI6<>();
    public final aI6<Integer> switchValue = new aI6<>();

    /**
     * StartLiveTask clears this once a start attempt ends, whatever the outcome.
     */
    public boolean starting;
}
