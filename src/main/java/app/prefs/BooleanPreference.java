/*
 * Boolean preference bound to one key in a PreferenceStore. set writes through the store and
 * notifies listeners, and convert reads the value with a default given by the caller.
 */
package app.prefs;

import java.util.Iterator;

public final class BooleanPreference extends Preference<Boolean> {
    public final String key;
    public final PreferenceStore store;

    public BooleanPreference(PreferenceStore store, String key) {
        this.store = store;
        this.key = key;
    }

    /**
     * value must be a non-null Boolean, or the cast or unboxing throws. Listeners hear the new
     * value only when putBoolean returns true, in iteration order and on the calling thread.
     */
    public final boolean set(Object value) {
        boolean boolValue = ((Boolean) value).booleanValue();
        PreferenceStore storeProvider = this.store;
        String cacheKey = this.key;
        boolean putBoolean = storeProvider.putBoolean(cacheKey, boolValue);
        if (putBoolean) {
            Iterator it = this.listeners.iterator();
            boolean mb = boolValue;
            while (it.hasNext()) {
                ((Listener) it.next()).onChanged(Boolean.valueOf(mb));
            }
        }
        return putBoolean;
    }

    @Override
    public final Boolean convert(Boolean value) {
        boolean defVal = ((Boolean) value).booleanValue();
        PreferenceStore storeProvider = this.store;
        String cacheKey = this.key;
        return Boolean.valueOf(storeProvider.getBoolean(cacheKey, defVal));
    }
}
