/*
 * Persists a one-time seen flag under its key in KvStore and exposes it to collectors as a
 * read-only StateFlow. markSeen writes the store first and then the flow, so one call updates
 * both.
 */
package app.chatroom3;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.storage.KvStore;

public final class PersistentToggle {
    public final String key;
    public final StateFlow<Boolean> readonlyFlow;
    public final MutableStateFlow<Boolean> flow;

    public PersistentToggle(String key) {
        super();
        this.key = key;
        // The flow holds the inverse of the stored value. It is true until markSeen() stores true.
        this.flow = StateFlowKt.MutableStateFlow(!isSeen());
        this.readonlyFlow = FlowKt.asStateFlow(this.flow);
    }

    public final boolean isSeen() {
        // The store is read with false as the default argument.
        Boolean defaultValue = false;
        return KvStore.getBoolean2(this.key, defaultValue);
    }

    public final void markSeen() {
        boolean newState = true;
        KvStore.putBoolean2(this.key, newState);
        this.flow.setValue(!newState);
    }

}
