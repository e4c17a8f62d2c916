package app.lifecycle6;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    /**
     * Final, so subclasses hook in through onRelease rather than EY.
     */
    @Override
    public final void EY() {
        onRelease();
    }

    public void onRelease() {
    }
}
