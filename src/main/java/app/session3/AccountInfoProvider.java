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
}
