package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.decoration.SpecieSettleScene;
import app.livedata.ObservableLiveData;
import anchor.SpecieSettleInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResultViewModel extends ViewModel {

    /**
     * Stays null until ResultCoroutine posts a fetched SpecieSettle.
     */
    public final ObservableLiveData<SpecieSettleInfo> result = new ObservableLiveData<>(null);

    public ResultViewModel() {
        // The created instance is not kept.
        new ObservableLiveData<>(null);
    }

    /** Fetches the settle info of the scene and id in this model's scope; ResultCoroutine posts it to result. */
    public final void getSpecieSettleInfo(SpecieSettleScene scene, String id) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultCoroutine(scene, id, this, null));
    }
}
