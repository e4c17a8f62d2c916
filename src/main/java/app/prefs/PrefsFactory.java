/*
 * Caches one PreferenceStore per name and storage flag under the class lock. On the first request
 * for a key it creates an MmkvPreferences with the application context from ViewUtils.
 */
package app.prefs;

import android.content.Context;

import app.debug.ViewUtils;

import app.text.AppHelper;

import java.util.LinkedHashMap;

public final class PrefsFactory {
    public static final LinkedHashMap cache = new LinkedHashMap();

    public static synchronized PreferenceStore getPreference(String name, boolean isMmkv) {
        String key;
        // The suffix keeps the two flags apart: a name with true and the same name with false get
        // separate cached stores, though both are built from the plain name.
        if (isMmkv) {
            key = name.concat(AppHelper.removeMarkers("_mp"));
        } else {
            key = name;
        }
        LinkedHashMap linkedHashMap = cache;
        Object obj = linkedHashMap.get(key);
        if (obj == null) {
            Context context = ViewUtils.appContext;
            if (context == null) {
                context = null;
            }
            MmkvPreferences mmkvPreferences = new MmkvPreferences(context, name, isMmkv);
            // Entries are never removed, so each store lives as long as the class.
            linkedHashMap.put(key, mmkvPreferences);
            return mmkvPreferences;
        }
        return (PreferenceStore) obj;
    }
}
