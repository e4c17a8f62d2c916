/*
 * Holds countdown state for SimpleCountdownTask: remaining seconds, LiveData for the remaining
 * count and the finished flag, a reward state holder and a timer job field. onRelease does
 * nothing.
 */
package app.viewmodel;

import app.lifecycle6.BaseViewModel;
import app.livedata.BooleanLiveData;
import app.livedata.IntegerLiveData;
import app.livedata.ObservableLiveData;
import app.room.model.RoundState;
import app.text.StringDecoder;

import kotlinx.coroutines.Job;

public final class CountdownViewModel extends BaseViewModel {
    public boolean finished;
    public boolean started;

    public final BooleanLiveData finishedFlow = new BooleanLiveData(null);
    public final IntegerLiveData remainingFlow = new IntegerLiveData(null);
    public final ObservableLiveData<RoundState> rewardFlow;

    /**
     * SimpleCountdownTask decrements this directly and uses its starting value as the number of
     * ticks.
     */
    public int remaining;

    public Job timerJob;

    public CountdownViewModel() {
        StringDecoder.decode("");
        rewardFlow = new ObservableLiveData<>(null);
    }

    @Override
    public final void onRelease() {
    }
}
