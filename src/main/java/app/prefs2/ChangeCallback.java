package app.prefs2;

/**
 * Called from a ChangeNotifier that PrefsStore posts through its dispatcher.
 */
public interface ChangeCallback {
    /**
     * Called when a stored preference has changed.
     */
    void onChanged();
}
