package app.di3;

/**
 * Supplies the state text that a statistics report carries under its flutter-state key.
 */
public interface FlutterStateProvider {
    String getState();
}
