package app.ui6;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.aI6;
import androidx.lifecycle.bDw;
import androidx.lifecycle.bDy_2;

import app.ui.window.BackgroundTaskRunner;

/**
 * Holds liveData. The task posted at construction runs on the main looper after the constructor
 * has returned.
 */
public abstract class MainThreadViewModel<T> extends bDw {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final aI6<T> liveData = new aI6<>();

    public MainThreadViewModel() {
        mainHandler.post(new BackgroundTaskRunner(this, 6));
    }

    public void clearState() {
        bDy_2.iZ(this);
    }
}
