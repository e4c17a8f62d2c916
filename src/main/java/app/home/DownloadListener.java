package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The view model of the greet call (UserApi.greetUser). Written from its one user,
 * CoinStatusRefresher, which runs the call for it and sets greetSuccess to TRUE when the server
 * answers with success; a failed or thrown call leaves the value as it was (null until a greet
 * succeeds).
 */
public final class DownloadListener extends ViewModel {
    /** TRUE once a greet call has succeeded. */
    public final MutableLiveData<Boolean> greetSuccess = new MutableLiveData<>();
}
