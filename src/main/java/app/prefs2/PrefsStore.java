/*
 * Wraps one SharedPreferences instance behind typed getters and setters that all synchronize on
 * the store, and forwards change events to the registered ChangeCallbacks. Each setter opens an
 * editor, writes a single key and applies it, so every call is its own write. Each getter reads
 * the full map from getAll() and hands the raw value to a CommonUtils converter. When the
 * preferences report a change, the listener list is wrapped in a ChangeNotifier and posted to the
 * dispatcher, so the callbacks run later there instead of inside the change event.
 */
package app.prefs2;

import android.content.SharedPreferences;

import app.threading.DispatchMarker;
import app.threading.TaskDispatcher;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import meltarex.JsonArrayApi;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import ui.popup2.CommonUtils;

public final class PrefsStore implements PrefsListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferences prefs;
    public final DispatchMarker dispatcher;
    /**
     * Wrapped with Collections.synchronizedList because the list is public and is also read from
     * onSharedPreferenceChanged; single list operations lock the list itself, not the store.
     */
    public final List<ChangeCallback> listeners = Collections.synchronizedList(new ArrayList<ChangeCallback>());

    public PrefsStore(final SharedPreferences prefs,
                      final DispatchMarker dispatcher) {
        this.prefs = prefs;
        this.dispatcher = dispatcher;
    }

    public synchronized void putLong2(final long value, final String key) {
        // apply() updates the in-memory map at once and writes to disk asynchronously, so the new
        // value is visible to the getters right away.
        prefs.edit().putLong(key, value).apply();
    }

    public synchronized void putBoolean3(final String key, final boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public synchronized void putString2(final String key, final String value) {
        prefs.edit().putString(key, value).apply();
    }

    public synchronized void putInt2(final int value, final String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public synchronized void putState(final JsonObjectApi value, final String key) {
        final String valueCopy = value.toString();
        prefs.edit().putString(key, valueCopy).apply();
    }

    public synchronized boolean contains(final String key) {
        return prefs.contains(key);
    }

    public synchronized Boolean getBoolean(final String key, final Boolean defValue) {
        final Object item = prefs.getAll().get(key);
        return CommonUtils.toBoolean(item, defValue);
    }

    public synchronized JsonArrayApi getPayload(final String key) {
        final String item = CommonUtils.toStringOrNull(prefs.getAll().get(key));
        final String value = null == item ? null : item;
        return CommonUtils.toJsonArrayOrEmpty(value, true);
    }

    public synchronized Long getLong(final String key, final Long defValue) {
        final Object item = prefs.getAll().get(key);
        return CommonUtils.toLong(item, defValue);
    }

    public synchronized String getString(final String key, final String defValue) {
        final String item = CommonUtils.toStringOrNull(prefs.getAll().get(key));
        return (item != null) ? item : defValue;
    }

    public synchronized Integer getInt(final String key, final Integer defValue) {
        final Object item = prefs.getAll().get(key);
        final Integer value = CommonUtils.toInteger(item);
        // A missing key, or a value that toInteger turns into null, falls back to defValue, which
        // may itself be null.
        return (value != null) ? value : defValue;
    }

    public synchronized JsonObjectApi getState(final String key, final boolean createDefault) {
        final String item = CommonUtils.toStringOrNull(prefs.getAll().get(key));
        final String value = null == item ? null : item;
        final JsonObjectApi output = CommonUtils.toJsonObject(value);
        // With createDefault false, a null result from toJsonObject is returned as null; with it
        // true, an empty JsonObjectWrapper is returned instead.
        return (createDefault && (output == null)) ? JsonObjectWrapper.empty() : output;
    }

    public synchronized void remove2(final String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public synchronized void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        final ArrayList<ChangeCallback> allListeners = CommonUtils.copyList(listeners);
        // Returning here skips posting a notifier when no callbacks are registered; otherwise the
        // dispatcher must be a TaskDispatcher, or the cast on the next line throws
        // ClassCastException.
        if (allListeners.isEmpty()) {
            return;
        }

        ((TaskDispatcher) dispatcher).postRunnable(new ChangeNotifier(this, allListeners, key));
    }
}
