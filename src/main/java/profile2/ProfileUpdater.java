package profile2;

/**
 * Pending update is read as a String; applyUpdate takes no arguments.
 */
public interface ProfileUpdater {
    void applyUpdate();

    String getPendingUpdate();
}
