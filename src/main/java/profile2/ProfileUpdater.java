package profile2;

/**
 * The app's identity values, read as Strings (app id, device id, channel); refresh takes no
 * arguments. Registered as app.lobby.ServerConfigProvider, which reads them from DeviceInfo2.
 */
public interface ProfileUpdater {
    void refresh();

    String getAppId();

    /** The device id; CreateNormalOrder and CreateVipOrder send it with each order. */
    String getDeviceId();

    /** The install channel; PayController reports it after sign-in. */
    String getChannel();
}
