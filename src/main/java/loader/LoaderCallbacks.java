package loader;

/**
 * Start and finish notifications; the outcome is read back as a String.
 */
public interface LoaderCallbacks {
    String getResult();
    void onLoadFinish();
    void onLoadStart();

    /** Opens the service's page; MeFragment's login-gated clicks call it once the activity is valid. */
    void open();
}
