package app.api4;

/**
 * Read-only device, build and session attributes; each implementation supplies the values.
 */
public interface DeviceInfo2 {
    String getDeviceId();

    String getDeviceModel();

    String getOsVersion();
    String getAppVersion();

    long getVersionCode();

    String getSessionId();

    /** The signed-in account's access token (the debug log upload sends it). */
    String getAccessToken();

    /** The signed-in user's id (the debug panel's user-id field shows it, beside the token). */
    String getUserId();

    /** The signed-in account's uid (the debug panel's account field shows it). */
    String getAccountUid();

    String getChannel();

    String getCountry();

    String getLanguage();

    String getAppName();

    boolean isDebug();
}
