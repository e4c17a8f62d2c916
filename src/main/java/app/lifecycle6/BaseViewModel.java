package app.lifecycle6;

import androidx.lifecycle.bDw;

public abstract class BaseViewModel extends bDw {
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
