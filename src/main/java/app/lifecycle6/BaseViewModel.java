package app.lifecycle6;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    /**
     * Final, so subclasses hook in through onRelease rather than onCleared.
     */
    @Override
    protected final void onCleared() {
        onRelease();
    }

    public void onRelease() {
    }
}
