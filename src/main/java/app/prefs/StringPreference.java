/*
 * String preference bound to one key. set writes through the PreferenceStore and then notifies
 * listeners, and convert reads the value with the given default.
 */
package app.prefs;

import java.util.Iterator;

public final class StringPreference extends Preference<String> {
    public final String key;
    public final PreferenceStore store;

    public StringPreference(PreferenceStore store, String key) {
        this.store = store;
        this.key = key;
    }

    /**
     * A null value passes the cast and goes to putString as is; listeners are called only when
     * putString returns true, each with the written value.
     */
    public final boolean set(Object value) {
        String strValue = (String) value;
        PreferenceStore storeProvider = this.store;
        String cacheKey = this.key;
        boolean putString = storeProvider.putString(cacheKey, strValue);
        if (putString) {
            Iterator it = this.listeners.iterator();
            String nv = strValue;
            while (it.hasNext()) {
                ((Listener) it.next()).onChanged(nv);
            }
        }
        return putString;
    }

    @Override
    public final String convert(String value) {
        String defVal = (String) value;
        PreferenceStore storeProvider = this.store;
        String cacheKey = this.key;
        return storeProvider.getString(cacheKey, defVal);
    }
}
