/*
 * Callback that the preference classes call with the new value after a successful write.
 */
package app.prefs;

public interface Listener<T> {
    void onChanged(T value);
}
