package app.session3;

/**
 * Read-only account fields, every one returned as a String.
 */
public interface AccountInfoProvider {
    String getAccountName();
    String getAccountEmail();
    String getAccountId();
    String getAccountToken();
    String getAccountPhone();
    String getAccountAvatar();
    String getAccountRegion();

    /** The app's name towards the DNS-over-HTTPS service (UploadSettings.appName; LaunchHelper.initDomainConfig). */
    String getAppName();

    /** The first of the app's two own domains that LaunchHelper.initDomainConfig has resolved over DNS-over-HTTPS. */
    String getAppKey();

    /** The second of the app's two own domains that LaunchHelper.initDomainConfig has resolved over DNS-over-HTTPS. */
    String getAppSecret();

    /** The API host of the plain endpoints (ServerUriProvider's websocket and HTTP URIs). */
    String getHost();

    /** The API host of the secure endpoints (ServerUriProvider's secure websocket and HTTP URIs). */
    String getSecureHost();

    /** The websocket path on both hosts (ServerUriProvider.getFirst). */
    String getWsPath();

    /** The HTTP API path on both hosts (ServerUriProvider.getSecond). */
    String getHttpPath();

    /** The public key the network client's config carries (AppInitializer.start). */
    String getPublicKey();

    /** The number of that public key, passed beside it (AppInitializer.start). */
    String getPublicKeyNo();

    /** The signed-in user's id (app.lobby.ConfigStrings; the same value as getAccountId). */
    String getUserId();

    /** The app's short name (app.lobby.ConfigStrings; getAppName answers it towards the DNS-over-HTTPS service). */
    String getPlatform();
}
