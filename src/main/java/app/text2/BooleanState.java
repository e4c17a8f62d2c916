package app.text2;

import androidx.compose.runtime.State;

/**
 * A simple, immutable [State] that always returns a fixed boolean value.
 */
public final class BooleanState implements State {
    public final boolean value;

    /**
     * @param value The constant boolean value this state always returns
     */
    public BooleanState(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        // Autoboxing yields the cached Boolean instances, so equal values are also the same
        // reference.
        return (Object)value;
    }
}
