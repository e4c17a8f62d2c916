/*
 * Main-thread view model holding two rounds-summary LiveData values: FetchTask fills primaryData
 * and ResultFetchTask fills secondaryData.
 */
package app.viewmodel;

import app.live.model.RoundsSummary;
import app.ui6.MainThreadViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ResultViewModel2 extends MainThreadViewModel<RoundsSummary> {

    public final MutableLiveData<RoundsSummary> primaryData = new MutableLiveData<>();
    public final MutableLiveData<RoundsSummary> secondaryData = new MutableLiveData<>();
}
