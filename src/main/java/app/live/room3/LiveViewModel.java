package app.live.room3;

import app.live.message.LiveRoomInfo2;
import app.live.message.LiveStats;
import app.live.message.CommonResponse;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * State shared by the start, stop and resume tasks, which write these holders from their
 * coroutines.
 */
public final class LiveViewModel extends ViewModel {
    public final MutableLiveData<Boolean> liveState = new MutableLiveData<>();
    public final MutableLiveData<LiveRoomInfo2> liveInfo = new MutableLiveData<>();
    public final MutableLiveData<LiveStats> stopResult = new MutableLiveData<>();
    public final MutableLiveData<Integer> failCode = new MutableLiveData<>();
    public final MutableLiveData<CommonResponse> errorInfo = new MutableLiveData<>();
    public final MutableLiveData<Integer> switchValue = new MutableLiveData<>();

    /**
     * StartLiveTask clears this once a start attempt ends, whatever the outcome.
     */
    public boolean starting;

    /**
     * Ends the live room roomId for the current user with the given reason (StopLiveTask): suspends
     * until the server answers, then posts stopResult or failCode. The task sets them with
     * setValue, so it runs on the main dispatcher, as its start and resume twins do (viewModelScope).
     */
    public final Object stopLive(String roomId, String reason, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getMain(), new StopLiveTask(roomId, reason, this, null), continuation);
    }
}
