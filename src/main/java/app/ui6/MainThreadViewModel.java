/*
 * ViewModel that gives subclasses a main-looper Handler and a MutableLiveData. The constructor
 * posts a BackgroundTaskRunner built from this and 6, so that task runs on a later main-loop pass,
 * after construction has returned.
 */
package app.ui6;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.window.BackgroundTaskRunner;

public abstract class MainThreadViewModel<T> extends ViewModel {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<T> liveData = new MutableLiveData<>();

    public MainThreadViewModel() {
        mainHandler.post(new BackgroundTaskRunner(this, 6));
    }

    public void clearState() {
        ViewModelKt.getViewModelScope(this);
    }
}
