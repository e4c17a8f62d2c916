package app.prefs;

import hQE.ab1;

/**
 * Forwards changes to the target, substituting fallback for null values.
 */
public final class ListenerForwarder implements Listener {
    public final ab1 target;
    public final Object fallback;

    public ListenerForwarder(ab1 target, Object fallback) {
        this.target = target;
        this.fallback = fallback;
    }

    @Override
    public final void onChanged(Object value) {
        // A null value never reaches the target; fallback does instead.
        if (value == null) {
            value = this.fallback;
        }
        this.target.zo(value);
    }
}
