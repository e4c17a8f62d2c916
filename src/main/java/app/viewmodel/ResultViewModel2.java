package app.viewmodel;

import app.privateroom3.PrivateRoomTheme;
import app.ui6.MainThreadViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ResultViewModel2 extends MainThreadViewModel<PrivateRoomTheme> {

    /**
     * FetchTask fills primaryData and ResultFetchTask fills secondaryData.
     */
    public final MutableLiveData<PrivateRoomTheme> primaryData = new MutableLiveData<>();
    public final MutableLiveData<PrivateRoomTheme> secondaryData = new MutableLiveData<>();
}
