/*
 * A read-only property delegate over one SavedStateHandle key that falls back to a default value
 * given at construction.
 */
package app.delegate;

import androidx.lifecycle.SavedStateHandle;

import kotlin.reflect.KProperty;

public final class StoredValueWithDefault<V> {
    public final V defaultValue;
    public final String key;
    public final SavedStateHandle handle;

    public StoredValueWithDefault(SavedStateHandle handle, String str, V obj) {
        this.handle = handle;
        this.key = str;
        this.defaultValue = obj;
    }

    public final V getValue(Object obj, KProperty<?> kProperty) {
        Object value = this.handle.get(this.key);
        // A key stored with a null value is treated like a missing key, so both yield
        // defaultValue.
        if (value != null) {
            return (V) value;
        }
        return this.defaultValue;
    }
}
