package app.dispatch;

/** Answers whether a camera has a recording profile at a given quality level. */
public interface ProfileChecker {
    boolean hasProfile(int cameraId, int quality);
}
