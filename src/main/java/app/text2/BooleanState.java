package app.text2;

import androidx.compose.runtime.eUc_2;

/**
 * A simple, immutable [eUc_2] that always returns a fixed boolean value.
 */
public final class BooleanState implements eUc_2 {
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
