package app.viewmodel;

import androidx.lifecycle.ViewModel;
import app.livedata.ObservableLiveData;
import room.RoomStatus;

public final class ResultViewModel extends ViewModel {

    /**
     * Stays null until ResultCoroutine posts a fetched RoomStatus.
     */
    public final ObservableLiveData<RoomStatus> status = new ObservableLiveData<>(null);

    public ResultViewModel() {
        // The created instance is not kept.
        new ObservableLiveData<>(null);
    }
}
