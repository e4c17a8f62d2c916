package progress;

/**
 * Receives a progress amount (TextHelpers.applyAndLabel reports one before giving its label).
 */
public interface ProgressSink {
    void updateProgress(int amount);
}
