package app.viewmodel;

import androidx.lifecycle.ViewModel;
import app.livedata.ObservableLiveData;
import anchor.SpecieSettle;

public final class ResultViewModel extends ViewModel {

    /**
     * Stays null until ResultCoroutine posts a fetched SpecieSettle.
     */
    public final ObservableLiveData<SpecieSettle> status = new ObservableLiveData<>(null);

    public ResultViewModel() {
        // The created instance is not kept.
        new ObservableLiveData<>(null);
    }
}
