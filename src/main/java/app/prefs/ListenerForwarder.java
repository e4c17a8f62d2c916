package app.prefs;

import kotlinx.coroutines.channels.SendChannel;

/**
 * Forwards changes to the target, substituting fallback for null values.
 */
public final class ListenerForwarder implements Listener {
    public final SendChannel target;
    public final Object fallback;

    public ListenerForwarder(SendChannel target, Object fallback) {
        this.target = target;
        this.fallback = fallback;
    }

    @Override
    public final void onChanged(Object value) {
        // A null value never reaches the target; fallback does instead.
        if (value == null) {
            value = this.fallback;
        }
        this.target.offer(value);
    }
}
