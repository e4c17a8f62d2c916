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
    String getChannel();

    String getCountry();

    String getLanguage();

    String getAppName();

    boolean isDebug();
}
