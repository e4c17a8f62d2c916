/*
 * A read-only property delegate that returns whatever the SavedStateHandle holds under a fixed
 * key, or null when the key is absent.
 */
package app.delegate;

import androidx.lifecycle.SavedStateHandle;

import kotlin.reflect.KProperty;

public final class StoredValueDelegate<V> {
    public final String key;
    public final SavedStateHandle handle;

    public StoredValueDelegate(SavedStateHandle handle, String str) {
        this.handle = handle;
        this.key = str;
    }

    public final V getValue(Object obj, KProperty<?> kProperty) {
        return this.handle.get(this.key);
    }
}
