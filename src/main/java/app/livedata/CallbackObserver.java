/*
 * Observer that passes each non-null value to a Function1 callback and ignores null values without
 * calling it.
 */
package app.livedata;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class CallbackObserver
        implements Observer {

    public final Function1 callback;

    public CallbackObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        if (value != null) {
            this.callback.invoke(value);
        }
    }
}
