package app.livedata;

import androidx.lifecycle.aLJ;

import hiw.EY_2;

public final class CallbackObserver
        implements aLJ {

    public final EY_2 callback;

    public CallbackObserver(EY_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void c1(Object value) {
        // Null values are skipped, so callback never receives null.
        if (value != null) {
            this.callback.invoke(value);
        }
    }
}
