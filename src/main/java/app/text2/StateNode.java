package app.text2;

import androidx.compose.runtime.State;

import app.data.DataBuffer;

import meltarex.JsonObjectWrapper;
import meltarex.JsonValue;

/**
 * A node in a chain of watched states.
 *
 * Records the value of its [source] state when created and can tell whether
 * that value or the value of any parent node has changed since.
 */
public final class StateNode {
    public final Object key;
    public final Object source;
    public final Object parent;

    public StateNode(JsonValue key, JsonObjectWrapper source, Integer parent) {
        this.key = key;
        this.source = source;
        this.parent = parent;
    }

    /**
     * Returns true when the source's current value is no longer the recorded key;
     * otherwise defers to the parent node, or returns false when there is none.
     */
    public final boolean isSatisfied() {
        // This is a reference comparison. An equal but distinct value object counts as a change,
        // and the parent is consulted only for the very same object.
        if (((State) this.source).getValue() == this.key) {
            Object parentRef = this.parent;
            // One call per ancestor, until a change is found or the root is reached.
            if (parentRef == null || !((StateNode) parentRef).isSatisfied()) {
                return false;
            }
        }
        return true;
    }

    public StateNode() {
        DataBuffer buffer = new DataBuffer();

        this.source = buffer;
        this.parent = new byte[8];
        this.key = new byte[4];

    }

    public StateNode(State source, StateNode parent) {
        this.source = source;
        this.parent = parent;
        // The key is sampled here, so changes are measured from construction time.
        this.key = source.getValue();
    }
}
