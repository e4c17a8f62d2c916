package app.session3;

/**
 * The server's connection settings, every one returned as a String: seven members, the seven that
 * its one implementation, app.lobby.ConfigStrings, overrides.
 */
public interface AccountInfoProvider {

    /** The app's name towards the DNS-over-HTTPS service (UploadSettings.appName; LaunchHelper.initDomainConfig). */
    String getAppName();

    /**
     * The API host of the plain endpoints (ServerUriProvider's websocket and HTTP URIs); also the
     * first of the app's two own domains that LaunchHelper.initDomainConfig resolves over DNS-over-HTTPS.
     */
    String getHost();

    /**
     * The API host of the secure endpoints (ServerUriProvider's secure websocket and HTTP URIs); also
     * the second of the app's two own domains that LaunchHelper.initDomainConfig resolves.
     */
    String getSecureHost();

    /** The websocket path on both hosts (ServerUriProvider.getFirst). */
    String getWsPath();

    /** The HTTP API path on both hosts (ServerUriProvider.getSecond). */
    String getHttpPath();

    /** The public key the network client's config carries (AppInitializer.start). */
    String getPublicKey();

    /** The number of that public key, passed beside it (AppInitializer.start). */
    String getPublicKeyNo();
}
