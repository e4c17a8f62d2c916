package app.prefs2;

/**
 * Marker interface for the preference store.
 */
public interface PrefsListener {
}
