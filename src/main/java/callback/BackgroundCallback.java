package callback;

/**
 * Marks the callback that is told when the process goes to the background.
 */
public interface BackgroundCallback {
}
