/*
 * Listener that forwards each change into a coroutine ProducerScope through ChannelSend.trySend.
 */
package app.prefs;

import app.coroutine.ChannelSend;

import kotlinx.coroutines.channels.ProducerScope;

public final class ListenerForwarder<T> implements Listener<T> {
    public final ProducerScope<T> target;
    public final T fallback;

    public ListenerForwarder(ProducerScope<T> target, T fallback) {
        this.target = target;
        this.fallback = fallback;
    }

    @Override
    public final void onChanged(T value) {
        // A null value becomes fallback, so a null fallback still sends null.
        if (value == null) {
            value = this.fallback;
        }
        ChannelSend.trySend((ProducerScope) this.target, value);
    }
}
