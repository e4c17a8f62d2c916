package loader;

/**
 * Start and finish notifications; the outcome is read back as a String.
 */
public interface LoaderCallbacks {
    String getResult();
    void onLoadFinish();
    void onLoadStart();
}
